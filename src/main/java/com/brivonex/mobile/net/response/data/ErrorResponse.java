/*
 * DataMap holding an error code and message under fixed keys, read back through DataMap's typed
 * getters.
 */
package com.brivonex.mobile.net.response.data;

/**
 * 返回异常信息
 * 
 */
public final class ErrorResponse extends DataMap {

	public ErrorResponse(int errorCode, String errorMessage) {
		super();
		put("ERROR_CODE", errorCode);
		put("ERROR_MESSAGE", errorMessage);
	}

	/**
	 * 获取异常状态码
	 */
	public int getErrorCode() {
		// The stored int is read back through its text form.
		return this.getInt("ERROR_CODE");
	}

	/**
	 * 获取异常信息
	 */
	public String getErrorMessage() {
		return this.getString("ERROR_MESSAGE");
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
