/*
 * Carries the SQL text, database name, positional string args and an optional batch parameter list
 * that DbQueryTask reads when it runs the request.
 */
package com.brivonex.mobile.net.db;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.loader.request.RequestBase;

import java.util.List;

/**
 * 数据库请求
 * 
 */
public final class DbRequest extends RequestBase {

	private String sql;
	/**
	 * The constructor always overwrites this default.
	 */
	private String dbName = "data.db";
	private String[] args;
	private List params2;

	public DbRequest(String sql, String dbName) {
		this.sql = sql;
		this.dbName = dbName;
	}
	
	public void setParams(List params) {
		this.params2 = params;
	}

	public DbRequest setArgs(String[] args) {
		this.args = args;
		return this;
	}

	@Override
	public boolean isRetryable() {
		// A request is runnable only when its SQL is non-empty; DbQueryTask throws otherwise.
		return !CommonUtils.isEmpty((Object) sql);
	}

	@Override
	public void release() {
		// Clears args but keeps sql, dbName and params2.
		super.release();
		this.args = null;
	}
	
	public List getParams2() {
		return params2;
	}
	
	public String getSql() {
		return sql;
	}
	
	public String getDbName() {
		return dbName;
	}
	
	public String[] getArgs() {
		return args;
	}

}
