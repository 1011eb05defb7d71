/*
 * Wraps one HttpRequest and forwards each put straight to its putParam, so parameters land on the
 * held request object itself.
 */
package com.brivonex.mobile.net.request.params;

import com.brivonex.mobile.net.http.HttpRequest;

/**
 * 旧接口的请求参数：包着一个 HttpRequest，由 RequestHelper.execute 发送
 */
public final class RequestParams {

	private final HttpRequest request;

	public RequestParams(HttpRequest request) {
		this.request = request;
	}

	/**
	 * 加入请求参数
	 */
	public void put(String key, Object value) {
		request.putParam(key, value);
	}

	public HttpRequest getRequest() {
		return request;
	}
}
