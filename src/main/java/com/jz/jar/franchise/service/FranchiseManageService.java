/*
 * Answers per-school questions from the ManageSetting row that FranchiseManageRepository returns,
 * and passes two bulk school-id queries straight to that repository. When a school has no setting
 * row, the two boolean checks fall back to fixed defaults instead of failing.
 */
package com.jz.jar.franchise.service;

import com.jz.jar.franchise.repository.FranchiseManageRepository;
import com.jz.jooq.franchise.tables.pojos.ManageSetting;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 管理配置的服务接口
 */
@Service
public class FranchiseManageService {
	@Autowired
	private FranchiseManageRepository manageRepository;
	
	/**
	 * 是否请假不消耗课时
	 * @return
	 */
	public boolean isLeaveNoConsume(String schoolId) {
		ManageSetting ms = manageRepository.getManageSetting(schoolId);
		if(ms == null) {//没有配置则默认是不消耗课时
			return true;
		}
		return ms.getLeaveConsumeType() == 2;//1消耗,2不消耗
	}
	
	/**
	 * 过滤线上消耗的学校id
	 * @param schoolIds
	 * @return
	 */
	public List<String> filterOnlineConsumeStudySchools(Collection<String> schoolIds){
		return manageRepository.filterOnlineConsumeStudySchools(schoolIds);
	}

	public boolean checkDisplayMenuExtra(Collection<String> schoolIds){
	    return manageRepository.checkDisplayMenuExtra(schoolIds);
	}
	
	/**
	 * 是否允许家长排课
	 * @param schoolId
	 * @return
	 */
	public boolean allowParentArrange(String schoolId) {
		ManageSetting ms = manageRepository.getManageSetting(schoolId);
		// With no setting row, parent arranging is refused; only ParentArrangeAble equal to 1
		// allows it.
		if(ms == null) {
			return false;
		}
		return ms.getParentArrangeAble() == 1;
	}
}
