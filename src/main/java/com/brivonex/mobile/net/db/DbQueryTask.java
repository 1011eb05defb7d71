/*
 * Runs one DbRequest through DatabaseHelper. process chooses a query, a batch execute or a single
 * execute from the SQL text, and returns a result list only for queries. onError prints the
 * exception and records a 500 error on the shared ApiResponse.
 */
package com.brivonex.mobile.net.db;

import com.brivonex.mobile.database.DatabaseHelper;
import com.brivonex.mobile.loader.request.Request;
import com.brivonex.mobile.loader.request.RequestExecutor;
import com.brivonex.mobile.net.callback.RequestCallback;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.net.response.data.ErrorResponse;

import java.util.List;

/**
 * 针对数据库请求进行数据加载操作
 */
public final class DbQueryTask extends RequestExecutor {

	public DbQueryTask(RequestCallback listener) {
		super(listener);
	}

	@Override
	public final void onError(Exception e, ApiResponse result) {
		e.printStackTrace();
		result.setError(new ErrorResponse(500, ""));
	}

	@Override
	public final void onSuccess(Object o, Request request, ApiResponse result) {

	}

	@Override
	public synchronized final Object process(Request r) {
		List<DataMap> list = null;
		DbRequest request = (DbRequest) r;
		// Requests with empty SQL are rejected before any helper is opened.
		if (!request.isRetryable()) {
			throw new RuntimeException("");
		}
		DatabaseHelper dbhelper = new DatabaseHelper(request.getDbName());
		// The trimmed, upper-cased copy is only used for the SELECT prefix test; the original SQL
		// text is what reaches the helper.
		String sql = request.getSql().trim().toUpperCase();
		String[] args = request.getArgs();
		if (args == null) {
			args = new String[0];
		}
		// 发送查询数据请求
		if (sql.startsWith("SELECT")) {
			list = dbhelper.query(request.getSql(), args);
		} else {
			// A non-empty params2 list switches a non-SELECT statement to batch execution, and
			// args are then ignored.
			if (request.getParams2() != null && request.getParams2().size() > 0) {
				dbhelper.executeBatch(request.getSql(), request.getParams2());
			} else {
				dbhelper.execute(request.getSql(), (Object[]) args);
			}
		}
		// Non-SELECT statements return null, since only the query branch fills list.
		return list;
	}
}
