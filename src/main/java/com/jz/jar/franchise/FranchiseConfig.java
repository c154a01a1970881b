/*
 * Builds the one jOOQ DSLContext that the franchise repositories share. Spring resolves the
 * connection settings through the Environment and wraps them in a MariaDB data source. The context
 * is then exposed as the franchiseCtx bean, which FranchiseBaseRepository subclasses receive by
 * autowiring.
 */
package com.jz.jar.franchise;

import java.sql.SQLException;

import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.mariadb.jdbc.MariaDbDataSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;

/**
 * 加盟库的 Spring 配置: 扫描本包的 Repository 与 Service, 并提供 franchiseCtx.
 * 连接取自 franchise.properties, 同名的 -D 系统属性优先.
 */
@Configuration
@ComponentScan
@PropertySource("classpath:franchise.properties")
public class FranchiseConfig {

	@Bean
	public DSLContext franchiseCtx(Environment env) throws SQLException {
		// The MariaDbDataSource URL constructor is declared to throw SQLException, so the bean
		// method declares it too.
		MariaDbDataSource ds = new MariaDbDataSource(env.getProperty("franchise.jdbc.url"));
		ds.setUser(env.getProperty("franchise.jdbc.user"));
		ds.setPassword(env.getProperty("franchise.jdbc.password"));
		// Queries are rendered in the MySQL dialect against the MariaDB driver.
		return DSL.using(ds, SQLDialect.MYSQL);
	}
}
