package com.brisaria.mobile.common.jsbridge;

import android.app.Activity;
import android.content.Context;

import com.brisaria.mobile.common.AdManager;
import com.brisaria.mobile.common.core.jsbridge.CallbackConfig;
import com.brisaria.mobile.common.core.jsbridge.HandleResult;
import com.brisaria.mobile.common.core.jsbridge.PageRequest;
import com.brisaria.mobile.common.core.jsbridge.RequestParams;
import com.brisaria.mobile.common.core.jsbridge.SharePageGroup;

/**
 * Stand-in for the offers/points SDK: one command of a page, with the screen that shows it. The ad
 * network is not rebuilt, so the requests it would carry out (sharing, windows, downloads,
 * submitting, events) are not supported; preset values come from the SDK's settings.
 */
public class JsRequest {
	private final Context context;
	private final int id;
	private final String name;

	public JsRequest(Context context, int id, String name) {
		this.context = context;
		this.id = id;
		this.name = name;
	}

	public Context getContext() {
		return context;
	}

	public Activity getActivity() {
		return context instanceof Activity ? (Activity) context : null;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ResultCode execute(PageRequest request) {
		return ResultCode.UnSupport;
	}

	public ResultCode execute(SharePageGroup request) {
		return ResultCode.UnSupport;
	}

	public ResultCode getResult(int index) {
		return ResultCode.UnSupport;
	}

	public ResultCode getResultCode() {
		return ResultCode.UnSupport;
	}

	public ResultCode getStatus() {
		return ResultCode.UnSupport;
	}

	public String getValue(String key, String defValue) {
		return context.getSharedPreferences(AdManager.PREFS, 0).getString(key, defValue);
	}

	public String submitRequest(DownloadRequest request) {
		return null;
	}

	public void sendEvent(int event, DownloadRequest request) {
	}

	public HandleResult requestDownload(RequestParams params, CallbackConfig callback) {
		return HandleResult.UnSupport;
	}
}
