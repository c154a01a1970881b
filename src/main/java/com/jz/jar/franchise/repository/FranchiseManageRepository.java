/*
 * Reads the per-school manage_setting table through jOOQ. One method fetches a whole row, and the
 * other two test flag columns that count as set only when they equal 1.
 */
package com.jz.jar.franchise.repository;

import com.jz.jooq.franchise.Tables;
import com.jz.jooq.franchise.tables.ManageSetting;

import java.util.Collection;
import java.util.List;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Repository;

/**
 * 校区管理配置 Repository
 */
@Lazy
@Repository
public class FranchiseManageRepository extends FranchiseBaseRepository {

	private static final ManageSetting MS = Tables.MANAGE_SETTING;

	/**
	 * 获取校区的管理配置, 没有则返回null
	 */
	public com.jz.jooq.franchise.tables.pojos.ManageSetting getManageSetting(String schoolId) {
		// fetchAny takes the first matching row if several share the school id, and gives null
		// when none match.
		return franchiseCtx.selectFrom(MS).where(MS.SCHOOL_ID.eq(schoolId))
				.fetchAnyInto(com.jz.jooq.franchise.tables.pojos.ManageSetting.class);
	}

	/**
	 * 过滤出线上学习消耗课时的校区id
	 */
	public List<String> filterOnlineConsumeStudySchools(Collection<String> schoolIds) {
		// Schools without a settings row are dropped, so the result is the subset of the given
		// ids, for example A out of A, B and none.
		return franchiseCtx.select(MS.SCHOOL_ID).from(MS)
				.where(MS.SCHOOL_ID.in(schoolIds).and(MS.ONLINE_CONSUME_STUDY.eq(1)))
				.fetchInto(String.class);
	}

	/**
	 * 给定校区中是否有显示额外菜单的
	 */
	public boolean checkDisplayMenuExtra(Collection<String> schoolIds) {
		// This is a single EXISTS query that is true as soon as any one listed school has the flag
		// at 1.
		return franchiseCtx.fetchExists(MS, MS.SCHOOL_ID.in(schoolIds).and(MS.DISPLAY_MENU_EXTRA.eq(1)));
	}
}
