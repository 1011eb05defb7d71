/*
 * Callback that HttpTask notifies with each parsed JSON result and asks, through isCancelled,
 * whether to log built requests.
 */
package com.brivonex.mobile.net.callback;

import com.brivonex.mobile.loader.request.Request;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;

public interface RequestCallback {
	void execute(Request request);

	/* 请求成功回调 */
	void deliver(DataMap data, HttpRequest request);

	boolean isCancelled();
}
