package com.brisaria.mobile.common.ad.install;

import android.content.Context;
import android.util.Log;

import com.brisaria.mobile.common.core.jsbridge.JsCallback;
import com.brisaria.mobile.common.core.jsbridge.RequestParams;
import com.brisaria.mobile.common.download.DownloadTask;

/**
 * Stand-in for the offers/points SDK's link to its ad network, which is not rebuilt: installs are
 * only logged, and no download of a page runs through it, so a task has no page request or page
 * function.
 */
class AdHost {
	private final Context context;

	private AdHost(Context context) {
		this.context = context.getApplicationContext();
	}

	static AdHost getInstance(Context context) {
		return new AdHost(context);
	}

	Context getContext() {
		return context;
	}

	void reportInstall(int status) {
		Log.i("brisaria", "install reported, status " + status);
	}

	RequestParams getRequestParams(DownloadTask task) {
		return null;
	}

	JsCallback getJsCallback(DownloadTask task) {
		return null;
	}
}
