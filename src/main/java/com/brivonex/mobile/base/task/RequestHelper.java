/*
 * Starts requests for an activity on new RequestThreads that all report to the one ResponseHandler
 * given at construction. Each call builds a fresh thread, which also points the handler at the
 * given controller and initializes it. The execute overloads turn RequestParams into a Request and
 * pass the callback as the controller, using code 0 unless a tag is given.
 */
package com.brivonex.mobile.base.task;

import com.brivonex.mobile.base.callback.RequestCallback;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.loader.request.Request;
import com.brivonex.mobile.net.request.params.RequestParams;

/**
 * activity 发送请求辅助类
 *
 */
public final class RequestHelper {

	private ResponseHandler handler = null;

	public RequestHelper(ResponseHandler handler) {
		this.handler = handler;
	}

	/**
	 * 根据请求对象发送请求,将controller作为回调类，当有请求返回时触发其handler
	 * @param request
	 * @param controller
	 */
	public final void sendRequest(Request request, Controller controller){
		RequestThread task = new RequestThread(request, handler, controller, 0);
		task.start();
	}

	/**
	 * 根据请求对象发送请求,将controller作为回调类，当有请求返回时触发其handler
	 * @param request
	 * @param controller
	 * @param requestCode
	 */
	public final void sendRequestWithCode(Request request, Controller controller, int requestCode){
		RequestThread task = new RequestThread(request, handler, controller, requestCode);
		task.start();
	}

	/**
	 * 发送旧接口的请求（标识为0）
	 */
	public final void execute(RequestParams params, RequestCallback callback){
		sendRequestWithCode(params.getRequest(), callback, 0);
	}

	/**
	 * 发送旧接口的请求
	 */
	public final void execute(RequestParams params, RequestCallback callback, int tag){
		sendRequestWithCode(params.getRequest(), callback, tag);
	}
}
