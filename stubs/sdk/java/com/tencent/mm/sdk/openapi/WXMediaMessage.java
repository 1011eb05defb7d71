package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK's media message (the SDK cannot be had): holds what the app sets.
 */
public final class WXMediaMessage {
	public IMediaObject mediaObject;
	public byte[] thumbData;
	public String title;
	public String description;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** The shared content of a message: a picture or a web page. */
	public interface IMediaObject {
	}
}
