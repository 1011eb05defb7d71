/*
 * Immutable pair of an error code and a message describing a failed request; both are set once in
 * the constructor and only read afterwards.
 */
package com.brivonex.mobile.net.error;

/**
 * 旧接口的请求错误信息
 */
public final class ErrorInfo {

	private final int errorCode;
	private final String errorMessage;

	public ErrorInfo(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
