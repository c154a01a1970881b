/*
 * Gives each franchise repository subclass the shared context, injected into the field after
 * construction.
 */
package com.jz.jar.franchise.repository;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 加盟库 Repository 的基类
 */
public abstract class FranchiseBaseRepository {

	@Autowired
	protected DSLContext franchiseCtx;
}
