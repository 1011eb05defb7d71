package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK's send-message request (the SDK cannot be had): holds the message
 * and the scene the app sets.
 */
public final class SendMessageToWX {

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
