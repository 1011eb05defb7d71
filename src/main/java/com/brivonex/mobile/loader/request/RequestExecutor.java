/*
 * Runs a Request through a fixed sequence and wraps the outcome in an ApiResponse. For an
 * HttpRequest it first notifies the callback if keep-alive is set, and signs the parameters if the
 * cache is enabled. It then marks the request REQUESTING, calls process, stores the result as
 * successful data, calls onSuccess and marks it FINISH. Any exception goes to onError, and FINISH
 * is not set.
 */
package com.brivonex.mobile.loader.request;

import android.util.Log;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.callback.RequestCallback;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.loader.state.RequestState;

public abstract class RequestExecutor {

	protected RequestCallback listener = null;

	public RequestExecutor(RequestCallback callback) {
		listener = callback;
	}

	public final ApiResponse execute(Request request) {

		ApiResponse response = new ApiResponse();
		try {
			if (request instanceof HttpRequest) {
				if (request != null) {

					HttpRequest httpRequest = (HttpRequest) request;

					if (listener != null && httpRequest.isKeepAlive()) {
						listener.execute(httpRequest);
					}

					if (httpRequest.isCacheEnabled()) {
						CommonUtils.signParams(httpRequest);
					}
				}
			}
			request.setState(RequestState.REQUESTING);  
			Object obj = process(request);

			response.setData(obj);
			response.setSuccess(true);
			onSuccess(obj, request, response);
			if (listener != null && listener.isCancelled()) {
				Log.d("input data", response.getMessage());
			}
			request.setState(RequestState.FINISH);
		} catch (Exception e) {
			// This also catches failures from onSuccess, which arrive after success has already
			// been set on the response.
			onError(e, response);
		}
		return response;
	}

	public abstract Object process(Request request);

	public abstract void onSuccess(Object obj, Request request, ApiResponse response);

	public abstract void onError(Exception e, ApiResponse response);

}
