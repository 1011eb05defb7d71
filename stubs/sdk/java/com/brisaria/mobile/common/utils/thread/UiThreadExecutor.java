package com.brisaria.mobile.common.utils.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the offers/points SDK's main-thread runner (the SDK's own cannot be had).
 */
public class UiThreadExecutor {
	private static UiThreadExecutor instance;

	public static synchronized UiThreadExecutor getInstance() {
		if (instance == null) {
			instance = new UiThreadExecutor();
		}
		return instance;
	}

	public static boolean isUiThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
