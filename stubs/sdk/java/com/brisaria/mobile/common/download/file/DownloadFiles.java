package com.brisaria.mobile.common.download.file;

import android.content.Context;

import com.brisaria.mobile.common.jsbridge.DownloadRequest;

/**
 * Stand-in for the offers/points SDK's queue of app downloads, which the ad network fills and which
 * is not rebuilt: nothing is ever pending or prepared, so nothing is started.
 */
public class DownloadFiles {

	public static String nextPending(Context context) {
		return null;
	}

	public static String prepare(Context context, DownloadRequest request, int index) {
		return null;
	}

	public static void start(Context context, String packageName) {
	}
}
