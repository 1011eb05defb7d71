package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK's request base (the SDK cannot be had): holds the transaction id.
 */
public abstract class BaseReq {
	public String transaction;
}
