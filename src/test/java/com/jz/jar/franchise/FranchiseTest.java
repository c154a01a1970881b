/*
 * Integration tests that start the real Spring context against a MariaDB database, empty the three
 * franchise tables and insert fixed rows once before any test runs. Each test then checks one area
 * of the public calls against those rows through the shared static beans.
 */
package com.jz.jar.franchise;

import static com.jz.jooq.franchise.Tables.*;
import static org.junit.jupiter.api.Assertions.*;

import com.jz.jar.franchise.repository.StudentSchoolRepository;
import com.jz.jar.franchise.service.FranchiseManageService;
import com.jz.jar.franchise.service.TomatoAreaReportService;
import com.jz.jooq.franchise.tables.pojos.TomatoAreaReport;

import java.util.List;

import org.jooq.DSLContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 在 scripts/db.sh 启动的 MariaDB 上验证各个公开调用
 */
class FranchiseTest {

	/**
	 * NOW is read once at class load, and the stop periods are set relative to it. H is one hour
	 * in milliseconds.
	 */
	static final long NOW = System.currentTimeMillis(), H = 3600_000L;
	static StudentSchoolRepository ss;
	static FranchiseManageService manage;
	static TomatoAreaReportService report;

	@BeforeAll
	static void fixture() {
		var ctx = new AnnotationConfigApplicationContext(FranchiseConfig.class);
		ss = ctx.getBean(StudentSchoolRepository.class);
		manage = ctx.getBean(FranchiseManageService.class);
		report = ctx.getBean(TomatoAreaReportService.class);
		var db = ctx.getBean(DSLContext.class);
		// Clearing the tables first means the counts and lists below depend only on the rows
		// inserted here.
		List.of(STUDENT_SCHOOL, MANAGE_SETTING, TOMATO_AREA_REPORT).forEach(t -> db.deleteFrom(t).execute());
		var s = STUDENT_SCHOOL;
		// s1 is at three schools. At A it has status 20 and a stop period covering NOW, at B
		// status 10 and a stop period starting in an hour, and at C no contract. s2 has no
		// contract, and s3 has a contract but a null status.
		db.insertInto(s, s.SUID, s.SCHOOL_ID, s.HAVE_CONTRACT, s.FIRST_CONTRACT_TIME, s.STOP_START_TIME, s.STOP_END_TIME,
				s.STATUS, s.CURRENT_LEVEL, s.TEACHER, s.TEACHER2, s.MENTOR)
				.values("s1", "A", 1, 100L, NOW - H, NOW + H, 20, 3, "t1", null, "m1")
				.values("s1", "B", 1, null, NOW + H, NOW + 2 * H, 10, null, null, null, null)
				.values("s1", "C", 0, null, NOW - H, NOW + H, 0, null, null, null, null)
				.values("s2", "A", 0, null, null, null, 0, null, "t1", null, "m1")
				.values("s3", "A", 1, null, null, null, null, null, "t2", "t1", "m1").execute();
		var m = MANAGE_SETTING;
		// A and B differ on every flag, and no row exists for the id none, which the tests use to
		// check the defaults.
		db.insertInto(m, m.SCHOOL_ID, m.LEAVE_CONSUME_TYPE, m.PARENT_ARRANGE_ABLE, m.ONLINE_CONSUME_STUDY, m.DISPLAY_MENU_EXTRA)
				.values("A", 1, 1, 1, 0).values("B", 2, 0, 0, 1).execute();
		var r = TOMATO_AREA_REPORT;
		// s1's report x has the latest time, 300, but it is unpublished.
		db.insertInto(r, r.SUID, r.TITLE, r.CONTENT, r.STATUS, r.PUBLISH_TIME)
				.values("s1", "b", "text", 1, 200L).values("s1", "a", "text", 1, 100L).values("s1", "x", "text", 0, 300L)
				.values("s2", "c", "text", 1, 150L).values("s3", "d", "text", 1, 400L).execute();
	}

	@Test
	void signed() {
		assertTrue(ss.isContainsSchool("s1"));
		assertFalse(ss.isContainsSchool("s2"));
		// s2 is absent and s1 appears once per contracted school, A and B, so duplicates are
		// expected.
		assertEquals(List.of("s1", "s1", "s3"), ss.getContainsSchool(List.of("s1", "s2", "s3")).stream().sorted().toList());
	}

	@Test
	void firstContractTime() {
		assertEquals(100L, ss.getFirstContractTime("s1", "A"));
		assertNull(ss.getFirstContractTime("s1", "B"));
	}

	@Test
	void stopTime() {
		// Only A is returned, since B's period starts after NOW and C is excluded even though its
		// period covers NOW.
		assertEquals(NOW - H, ss.getStopTime("s1", List.of("A", "B", "C")).getStopStartTime());
		assertNull(ss.getStopTime("s1", List.of("B", "C")));
	}

	@Test
	void reading() {
		// Of s1's schools, only A counts as reading, and s3, whose status is null, reads nowhere.
		assertEquals(List.of("A"), ss.getReadingSchoolIds("s1"));
		assertEquals(List.of(), ss.getReadingSchoolIds("s3"));
		assertTrue(ss.checkIsReading(List.of("A", "B"), List.of("s1")));
		assertFalse(ss.checkIsReading(List.of("B", "C"), List.of("s1", "s2")));
	}

	@Test
	void haveContractInStatusOrder() {
		// B, with status 10, comes before A, with status 20, and C, which has no contract, is
		// absent.
		assertEquals(List.of("B", "A"), ss.getHaveContractSchoolIds("s1"));
	}

	@Test
	void relationAndLevel() {
		assertEquals("t1", ss.getStudentSchool("s1", "A").getTeacher());
		assertEquals(3, ss.getStudentCurrentLevel("s1", "A"));
	}

	@Test
	void counts() {
		// Three A rows name t1 and three name m1, yet each count is 2, so some other column
		// filters out one row.
		assertEquals(2, ss.cntStudentsByTeacher("A", "t1"));
		assertEquals(2, ss.cntStudentsByMentor("A", "m1"));
		assertEquals(1, ss.cntStudentsByAdviser("A", List.of("s1", "s2")));
	}

	@Test
	void manageSettings() {
		// Leave type 1 at A consumes hours, while type 2 at B and a missing row both answer no
		// consumption.
		assertFalse(manage.isLeaveNoConsume("A"));
		assertTrue(manage.isLeaveNoConsume("B"));
		assertTrue(manage.isLeaveNoConsume("none"));
		assertTrue(manage.allowParentArrange("A"));
		assertFalse(manage.allowParentArrange("B"));
		// A school without a row defaults to not allowing parent arrangement.
		assertFalse(manage.allowParentArrange("none"));
		assertEquals(List.of("A"), manage.filterOnlineConsumeStudySchools(List.of("A", "B", "none")));
		assertTrue(manage.checkDisplayMenuExtra(List.of("A", "B")));
		assertFalse(manage.checkDisplayMenuExtra(List.of("A", "none")));
	}

	@Test
	void publishedReports() {
		List<TomatoAreaReport> reports = report.getSimplePublishReportBySuids(List.of("s1", "s2"));
		// Reports from both students are merged and ordered by publish time, descending: b at 200,
		// c at 150, a at 100.
		assertEquals(List.of("b", "c", "a"), reports.stream().map(TomatoAreaReport::getTitle).toList());
		// Content is never selected, so it stays null.
		assertNull(reports.get(0).getContent());
		assertEquals(List.of(), report.getSimplePublishReportBySuids(List.of()));
	}
}
