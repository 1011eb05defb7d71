package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WeChat open SDK's factory (the SDK cannot be had). The API it makes sees no
 * WeChat app on the device: nothing is installed, no API level is supported, no request can be
 * handed over and no intent carries a WeChat answer.
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new NoWeChatApi();
	}

	private static final class NoWeChatApi implements IWXAPI {
		@Override
		public boolean registerApp(String appId) {
			return isWXAppInstalled();
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return false;
		}

		@Override
		public boolean isWXAppInstalled() {
			return false;
		}

		@Override
		public int getWXAppSupportAPI() {
			return 0;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			return isWXAppInstalled();
		}
	}
}
