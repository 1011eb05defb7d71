package com.brisaria.mobile.common.core.jsbridge.task.download;

import android.content.Context;

import com.brisaria.mobile.common.core.jsbridge.CallbackConfig;
import com.brisaria.mobile.common.core.jsbridge.RequestParams;
import com.brisaria.mobile.common.core.update.model.UpdateApp;
import com.brisaria.mobile.common.jsbridge.JsRequest;

import java.util.ArrayList;

/**
 * Stand-in for the offers/points SDK: hands each app of a page's batch to the page's download
 * request, one after the other.
 */
public class BatchDownloadTask implements Runnable {
	private final JsRequest request;
	private final ArrayList<UpdateApp> apps;
	private final String callback;
	private final long delay;
	private final String mark;

	public BatchDownloadTask(Context context, JsRequest request, ArrayList<UpdateApp> apps, String callback, long delay, String mark) {
		this.request = request;
		this.apps = apps;
		this.callback = callback;
		this.delay = delay;
		this.mark = mark;
	}

	@Override
	public void run() {
		for (UpdateApp app : apps) {
			RequestParams params = new RequestParams();
			params.setUpdateApp(app);
			request.requestDownload(params, new CallbackConfig(delay, mark, callback));
		}
	}
}
