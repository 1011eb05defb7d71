package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK's web page content (the SDK cannot be had): holds its address.
 */
public final class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
