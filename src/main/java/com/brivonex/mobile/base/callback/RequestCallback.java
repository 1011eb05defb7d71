/*
 * Adapts BaseController's result callbacks to an older two-method callback: a result becomes
 * onResponse with the message text and data, and a failure becomes onException.
 */
package com.brivonex.mobile.base.callback;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.error.ErrorInfo;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.ErrorResponse;

/**
 * 旧接口的请求回调：收到整段回答文本（JSON数组也可），出错时收到 ErrorInfo
 */
public abstract class RequestCallback extends BaseController {

	/**
	 * @param response 回答的原文
	 * @param returnCode HTTP状态（能收到回答即为200）
	 * @param tag 请求标识
	 * @param data 回答解析后的数据（DataMap，非JSON对象时为空）
	 */
	public abstract void onResponse(String response, int returnCode, int tag, Object data);

	public abstract void onException(ErrorInfo exceptionInfo);

	/**
	 * 与请求绑定的加载view（Dialog、SimpleLoadingView 或 View），请求结束后隐藏
	 */
	public void attachProgress(int tag, Object view) {
		setView(tag, view);
	}

	@Override
	public void handleResult(ApiResponse response, int requestCode) {
		// returnCode is always 200 on this path, so it carries no status of its own.
		onResponse(response.getMessage(), 200, requestCode, response.getData());
	}

	@Override
	public void showError(ApiResponse response, ErrorResponse message, int requestCode) {
		// A null ErrorResponse still yields an ErrorInfo, with code 0 and empty text.
		onException(message == null ? new ErrorInfo(0, "")
				: new ErrorInfo(message.getErrorCode(), message.getErrorMessage()));
	}
}
