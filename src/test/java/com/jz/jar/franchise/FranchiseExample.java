/*
 * A command-line demo that starts the franchise Spring context and takes the student-school
 * repository and the manage and report services from it. It prints their answers for the student
 * id and school id given as the two arguments. The try-with-resources closes the context after the
 * last line is printed.
 */
package com.jz.jar.franchise;

import com.jz.jar.franchise.repository.StudentSchoolRepository;
import com.jz.jar.franchise.service.FranchiseManageService;
import com.jz.jar.franchise.service.TomatoAreaReportService;
import com.jz.jooq.franchise.tables.pojos.TomatoAreaReport;

import java.util.List;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * README 的示例: 打印本库对一个学生和一个校区的回答. 参数: 学生id 校区id
 */
public class FranchiseExample {

	public static void main(String[] args) {
		// If either argument is missing, an ArrayIndexOutOfBoundsException is thrown before any
		// context starts.
		String suid = args[0], schoolId = args[1];
		try (var ctx = new AnnotationConfigApplicationContext(FranchiseConfig.class)) {
			var ss = ctx.getBean(StudentSchoolRepository.class);
			var manage = ctx.getBean(FranchiseManageService.class);
			var out = System.out;
			// The stop period may be null, and the stop line below prints none in that case.
			var stop = ss.getStopTime(suid, List.of(schoolId));
			out.println("signed: " + ss.isContainsSchool(suid));
			out.println("reading schools: " + ss.getReadingSchoolIds(suid));
			out.println("contracted schools: " + ss.getHaveContractSchoolIds(suid));
			out.println("stop period: " + (stop == null ? "none" : stop.getStopStartTime() + " - " + stop.getStopEndTime()));
			out.println("current level: " + ss.getStudentCurrentLevel(suid, schoolId));
			out.println("leave consumes no hours: " + manage.isLeaveNoConsume(schoolId));
			out.println("parents may arrange: " + manage.allowParentArrange(schoolId));
			// Only the titles of the published reports are printed, in the order the service
			// returns them.
			out.println("published reports: " + ctx.getBean(TomatoAreaReportService.class)
					.getSimplePublishReportBySuids(List.of(suid)).stream().map(TomatoAreaReport::getTitle).toList());
		}
	}
}
