/*
 * Reads the student-to-school link table through the franchiseCtx jOOQ context inherited from
 * FranchiseBaseRepository, and every method is a single read-only query keyed by student id
 * (suid), school id or a staff value. Most queries keep only rows whose HAVE_CONTRACT column
 * equals 1. Single-row lookups use fetchAny, so they return null when nothing matches and one
 * arbitrary row when several do. The only state is the static table reference, so calls need no
 * order.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.StudentSchool;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 学生与校区关系 Repository
 */
@Lazy
@Repository
public class StudentSchoolRepository extends FranchiseBaseRepository {

	/**
	 * Shared table reference from which every query below is built.
	 */
	private static final StudentSchool SS = Tables.STUDENT_SCHOOL;
	
	/**
	 * 判断学生是否签约过校区
	 * @param suid
	 * @return
	 */
	public boolean isContainsSchool(String suid) {
		return franchiseCtx.fetchExists(SS, SS.SUID.eq(suid).and(SS.HAVE_CONTRACT.eq(1)));
	}

	/**
	 * 找出给定学生ID列表中已签约的ID列表
	 * @param suidArray
	 * @return
	 */
	public List<String> getContainsSchool(Collection<String> suidArray) {
		// One suid is returned per qualifying row, so a student contracted with several schools
		// appears once per school; nothing here removes duplicates.
		return franchiseCtx.select(SS.SUID)
				.from(SS)
				.where(SS.SUID.in(suidArray).and(SS.HAVE_CONTRACT.eq(1)))
				.fetchInto(String.class);
	}

	/**
	 * 获取学生与学校首次签约时间
	 * @param suid
	 * @param schoolId
	 * @return
	 */
	public Long getFirstContractTime(String suid, String schoolId) {
		// Returns null when the student and school have no row.
		return franchiseCtx.select(SS.FIRST_CONTRACT_TIME).from(SS)
				.where(SS.SUID.eq(suid).and(SS.SCHOOL_ID.eq(schoolId)))
				.fetchAnyInto(Long.class);
	}
	
	/**
	 * 获取学生当前在给定学校的停课时间段信息
	 * @param suid
	 * @param schoolIds
	 * @return
	 */
	public com.jz.jooq.franchise.tables.pojos.StudentSchool  getStopTime(String suid, Collection<String> schoolIds) {
		// The time is read once so both bounds compare against the same instant, and a row matches
		// only if STOP_START_TIME <= now < STOP_END_TIME: a stop from 1000 to 2000 matches at
		// now=1500 but not at now=2000. Ordering by start ascending makes fetchAny pick the
		// earliest-starting active stop, and only the two stop columns are selected, so the
		// object's other fields stay unset.
		long now = System.currentTimeMillis();
		return franchiseCtx.select(SS.STOP_START_TIME,SS.STOP_END_TIME)
				.from(SS)
				.where(SS.SUID.eq(suid)
						.and(SS.SCHOOL_ID.in(schoolIds))
						.and(SS.HAVE_CONTRACT.eq(1))
						.and(SS.STOP_START_TIME.le(now))
						.and(SS.STOP_END_TIME.gt(now)))
				.orderBy(SS.STOP_START_TIME.asc())
				.fetchAnyInto(com.jz.jooq.franchise.tables.pojos.StudentSchool.class);
	}

	/**
	 * 查询阅读班schoolid
	 * @param suid
	 * @return
	 */
	public List<String> getReadingSchoolIds(String suid) {
		// Same filter as getHaveContractSchoolIds plus STATUS other than 10, with no ordering.
		return franchiseCtx.select(SS.SCHOOL_ID)
				.from(SS)
				.where(SS.SUID.eq(suid).and(SS.HAVE_CONTRACT.eq(1)).and(SS.STATUS.notEqual(10)))
				.fetchInto(String.class);
	}

	/**
	 * 查询学生签约过的schoolids
	 * @param suid
	 * @return
	 */
	public List<String> getHaveContractSchoolIds(String suid){
		// Sorted by STATUS ascending, so the first element is the contracted school with the
		// lowest status.
		return franchiseCtx.select(SS.SCHOOL_ID)
				.from(SS)
				.where(SS.SUID.eq(suid).and(SS.HAVE_CONTRACT.equal(1)))
				.orderBy(SS.STATUS.asc())
				.fetchInto(String.class);
	}
	
	/**
	 * 根据suid和schoolid获取StudentSchool
	 * @param suid
	 * @param schoolId
	 * @return
	 */
	public com.jz.jooq.franchise.tables.pojos.StudentSchool getStudentSchool(String suid, String schoolId) {
		// Maps the whole row to the generated POJO, or returns null when the pair has no row.
		return franchiseCtx.selectFrom(SS)
				.where(SS.SUID.eq(suid).and(SS.SCHOOL_ID.eq(schoolId)))
				.fetchAnyInto(com.jz.jooq.franchise.tables.pojos.StudentSchool.class);
	}
	
	/**
	 * 根据学生id和校区id获取配置的当前级别
	 * @param suid
	 * @param schoolId
	 * @return
	 */
	public Integer getStudentCurrentLevel(String suid, String schoolId) {
		return franchiseCtx.select(SS.CURRENT_LEVEL).from(SS)
				.where(SS.SUID.eq(suid).and(SS.SCHOOL_ID.eq(schoolId)))
				.fetchAnyInto(Integer.class);
	}
	
	/**
	 * 统计老师名下的学生
	 * @param schoolId
	 * @param teacher
	 * @return
	 */
	public int cntStudentsByTeacher(String schoolId, String teacher) {
		// The TEACHER/TEACHER2 OR is built as one condition before the AND, so a student counts
		// once whether the teacher fills either slot or both.
		return franchiseCtx.fetchCount(SS, SS.SCHOOL_ID.eq(schoolId).and(SS.HAVE_CONTRACT.eq(1)).and(SS.TEACHER.eq(teacher).or(SS.TEACHER2.eq(teacher))));
	}
	
	/**
	 * 统计班主任名下的学生
	 * @param schoolId
	 * @param mentor
	 * @return
	 */
	public int cntStudentsByMentor(String schoolId, String mentor) {
		return franchiseCtx.fetchCount(SS, SS.SCHOOL_ID.eq(schoolId).and(SS.HAVE_CONTRACT.eq(1)).and(SS.MENTOR.eq(mentor)));
	}
	
	/**
	 * 统计教学顾问名下的学生
	 * @param schoolId
	 * @param suids
	 * @return
	 */
	public int cntStudentsByAdviser(String schoolId, Collection<String> suids) {
		// Nothing here links suids to an adviser; the count covers whichever suids the caller
		// passes, limited to contracted rows in one school.
		return franchiseCtx.fetchCount(SS, SS.SCHOOL_ID.eq(schoolId).and(SS.HAVE_CONTRACT.eq(1)).and(SS.SUID.in(suids)));
	}
	
	/**
	 * True if any given student has a contracted row in any given school with STATUS other than
	 * 10, the rule getReadingSchoolIds applies to one student.
	 */
	public boolean checkIsReading(Collection<String> schoolIds, Collection<String> suids){
		return franchiseCtx.fetchExists(SS, SS.SUID.in(suids).and(SS.SCHOOL_ID.in(schoolIds)).and(SS.HAVE_CONTRACT.eq(1)).and(SS.STATUS.ne(10)));
	}

	

}
