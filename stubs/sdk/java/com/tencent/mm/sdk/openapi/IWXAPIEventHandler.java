package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK's event handler (the SDK cannot be had).
 */
public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
