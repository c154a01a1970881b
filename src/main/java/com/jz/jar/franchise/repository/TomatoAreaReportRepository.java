/*
 * Loads the published reports of a set of students, meaning rows with STATUS 1, newest first. Only
 * id, student, school, title and publish time are selected, so every other POJO field, such as the
 * content, stays null.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.TomatoAreaReport;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 学生报告 Repository
 */
@Lazy
@Repository
public class TomatoAreaReportRepository extends FranchiseBaseRepository {

	private static final TomatoAreaReport TAR = Tables.TOMATO_AREA_REPORT;

	/**
	 * 学生已发布的报告, 发布时间倒序, 不含正文
	 */
	public List<com.jz.jooq.franchise.tables.pojos.TomatoAreaReport> getSimplePublishReportBySuids(Collection<String> suids) {
		// On null or empty input it returns at once, with no database round trip and no empty IN
		// list.
		if (suids == null || suids.isEmpty()) {
			return Collections.emptyList();
		}
		return franchiseCtx.select(TAR.ID, TAR.SUID, TAR.SCHOOL_ID, TAR.TITLE, TAR.PUBLISH_TIME)
				.from(TAR)
				.where(TAR.SUID.in(suids).and(TAR.STATUS.eq(1)))
				.orderBy(TAR.PUBLISH_TIME.desc())
				.fetchInto(com.jz.jooq.franchise.tables.pojos.TomatoAreaReport.class);
	}
}
