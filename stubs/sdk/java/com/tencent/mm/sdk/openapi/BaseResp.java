package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK's response base (the SDK cannot be had): holds the error code.
 */
public abstract class BaseResp {
	public int errCode;

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}
}
