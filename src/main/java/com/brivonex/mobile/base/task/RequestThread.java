/*
 * Runs one request off the UI thread and hands the outcome back to a ResponseHandler. The
 * constructor points the handler at the controller, which initializes the controller, so handler
 * must be non-null. run asks the controller to show its bound view and executes an HttpRequest or
 * DbRequest with the data service from AppContext. It then stores the request back in the
 * controller and, in finally, posts the response tagged with the request code.
 */
package com.brivonex.mobile.base.task;

import com.brivonex.mobile.base.AppContext;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.loader.request.Request;
import com.brivonex.mobile.net.db.DbQueryTask;
import com.brivonex.mobile.net.db.DbRequest;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.http.HttpTask;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.loader.state.RequestState;

/**
 * 线程封装
 *
 */
public final class RequestThread extends Thread {

	private Request request    = null;
	private Runnable callback  = null;
	private ResponseHandler handler = null;
	private Controller controller = null;
	private int requestCode = 0;

	public RequestThread(Request request, ResponseHandler handler, Controller controller, int requestCode){
		this.request = request;
		this.handler = handler;
		this.requestCode = requestCode;
		this.controller = controller;
		this.handler.setController(controller);
	}

	/**
	 * 执行该请求对应的回调
	 */
	public final void run() {
		boolean isUi = true;
		ApiResponse response = null;
		try{
			// Posts a show of the bound view before the request runs.
			controller.hideViewLater(requestCode);
			if(request != null) {
				boolean isHttp = true;
				boolean isDebug = request.isDebug();
				Request req = this.controller.getRequest(requestCode);
				if(isDebug){
					// In debug mode the request runs only when none is stored for this code or the
					// stored one is in FINISH state; otherwise nothing runs and no result is
					// posted.
					isHttp = (req==null ||  RequestState.FINISH == req.getState());

				}
				isUi = isHttp;
				if(isHttp){
				request.setContext(handler.getContext());
				if(request instanceof HttpRequest) {
					response = new HttpTask(AppContext.getDataService()).execute(request);
				}else if(request instanceof DbRequest) {
					response = new DbQueryTask(AppContext.getDataService()).execute(request);
				}
				// response为null时抛出异常，不再保存请求
				response.isSuccess();
				}
			} else {
				if(callback != null){
					callback.run();
				}
			}
			if(isUi && request != null) {
				this.controller.setRequest(request,requestCode);
			}
		}catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(isUi && handler != null) {
				handler.sendResultWithCode(response,
						requestCode, request==null ? 0 : 99999, controller);
			}
		}
	}
}
