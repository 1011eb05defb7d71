/*
 * Result holder that an executor fills and its caller reads: a success flag, an optional
 * ErrorResponse, a data object and the raw response text. hasError reports failure whenever an
 * error has been set, separately from the success flag.
 */
package com.brivonex.mobile.net.response;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.net.response.data.ErrorResponse;

import java.io.Serializable;

public final class ApiResponse implements Serializable {

	private boolean success = false;// 接口访问成功,且返回data
	private ErrorResponse error = null;// 接口访问出错
	private Object data = null;
	private String message;
	
	/**
	 * Casts the stored data to DataMap; a value of another type, such as a stream, fails with
	 * ClassCastException.
	 */
	public DataMap getData() {
		return (DataMap) data;
	}
	
	public DataMap getDataObject(String key) {
		return ((DataMap) data).getChildMap(key);
	}

	public void setError(ErrorResponse error) {
		this.error = error;
	}
	
	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * 设置返回状态
	 * 
	 * @param success
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}
	
	public String getMessage() {
		// Never returns null: a message that CommonUtils.isEmpty rejects reads as an empty string.
		return CommonUtils.isEmpty((Object) message) ? "" : message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 获取返回状态
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * 判断是否存在异常
	 */
	public boolean hasError() {
		return error != null;
	}
	
	public ErrorResponse getError() {
		return this.error;
	}

}
