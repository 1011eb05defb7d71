/*
 * Base for controllers that keep requests and their loading views in two maps keyed by request
 * code. startRequest looks up the stored request and runs it on a RequestThread. That thread posts
 * the bound view to be shown, and the ResponseHandler later calls handleResult or showError and
 * then hideView with the same code. context and handler stay null until init runs, which
 * ResponseHandler.setController does whenever a RequestThread is built for this controller.
 */
package com.brivonex.mobile.base.controller;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.brivonex.mobile.base.task.RequestThread;
import com.brivonex.mobile.base.task.ResponseHandler;
import com.brivonex.mobile.loader.request.Request;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.ErrorResponse;
import com.brivonex.mobile.ui.view.SimpleLoadingView;

import java.util.HashMap;
import java.util.Map;

/**
 * 控制器基类，所有用户请求放置于控制器中，并实现对应的逻辑处理
 * 和UI的更新
 */
public abstract class BaseController implements Controller {

	protected Context context= null;
	protected ResponseHandler handler = null;
	/**
	 * Maps an Integer request code to a Request; RequestThread writes the request back here after
	 * a successful run, and ResponseHandler reads it to decide whether to deliver the result.
	 */
	private Map requests = new HashMap();
	/**
	 * Maps an Integer request code to the Dialog, SimpleLoadingView or View shown while that
	 * request runs.
	 */
	private Map views    = new HashMap();

	public final void init(Context context, ResponseHandler handler){
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 添加请求
	 * @param request 请求对象
	 * @param requestCode 请求标识，用于区分不同的请求
	 */
	public final void setRequest(Request request, int requestCode) {
		requests.put(requestCode, request);
	}

	/**
	 * 获取请求对象
	 * @param requestCode 请求标识
	 * @return
	 */
	public final Request getRequest(int requestCode) {
		Object object = requests.get(requestCode);
		return object==null?null:(Request) object;
	}

	/**
	 * 添加view，该view会和请求绑定，当请求后，会自动显示该view，并隐藏
	 * @param requestCode 请求标识
	 * @param obj view对象
	 */
	public final void setView(int requestCode, Object obj) {

		// A null obj clears the entry, except when the current view is a retryable
		// SimpleLoadingView, which is kept; any non-null obj replaces the old one.
		boolean isHide = true;
		if(obj == null){
			Object view = views.get(requestCode);
			if(view != null && view instanceof SimpleLoadingView && ((SimpleLoadingView) view).isRetryable()){
				isHide = false;
			}
		}
		if(isHide){
			views.put(requestCode, obj);
		}
	}

	/**
	 * 获取添加的view对象
	 * @param requestCode 请求标识
	 * @return
	 */
	public final Object getView(int requestCode) {
		return views.get(requestCode);
	}

	/**
	 * 通过handler在UI线程中显示与请求绑定的view，请求返回后由hideView隐藏
	 * @param requestCode 请求标识
	 */
	public final void hideViewLater(int requestCode) {
		final Object obj = views.get(requestCode);
		if(obj != null && handler != null){
			// Posted because RequestThread calls this from its worker thread, and the show must
			// run on the handler's thread.
			handler.post(new Runnable() {
				public void run() {
					if(obj instanceof Dialog){
						((Dialog)obj).show();
					}else if(obj instanceof SimpleLoadingView){
						((SimpleLoadingView)obj).showLoading();
					}else if(obj instanceof View){
						((View)obj).setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	/**
	 * 请求结果有误时，显示错误信息
	 * @param response HTTP方式请求结果对象
	 * @param message  错误提示信息
	 * @param requestCode 请求代码 用于区分controller中的不同请求
	 */
	public void showError(ApiResponse response, ErrorResponse message, int requestCode) {

		// context comes from init, so errors that arrive before init are dropped.
		if(message==null || context == null) return;

		Object view = views.get(requestCode);
		// A SimpleLoadingView shows the message and a retry bound to this controller and code; any
		// other view, or no view, gets a long toast instead.
		if(view != null && (view instanceof SimpleLoadingView)){
			((SimpleLoadingView)view).setHintText(message.getErrorMessage());
			((SimpleLoadingView)view).showRetry(this, requestCode);
		}else{
			Toast.makeText(context, message.getErrorMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 在新线程中发送请求
	 * @param requestCode 请求的标示
	 */
	public final void startRequest(int requestCode){
		Request req = (Request)requests.get(requestCode);
		if(req != null){
			requests.put(requestCode, req);
			RequestThread task = new RequestThread(req, handler, this, requestCode);
			task.start();
		}
	}

	/**
	 * 隐藏view
	 * @param requestCode 请求的标示
	 */
	public void hideView(int requestCode){
		Object view = views.get(requestCode);
		if(view != null){
			if(view instanceof Dialog){
				((Dialog)view).dismiss();
			}else if(view instanceof SimpleLoadingView){
				((SimpleLoadingView)view).hide();
			}else if(view instanceof View){
				((View)view).setVisibility(View.GONE);
			}
		}
	}

}
