package com.brisaria.mobile.common.util.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the offers/points SDK's task runner (the SDK's own cannot be had): runs posted
 * tasks on the main thread.
 */
public class TaskRegistry {
	private static TaskRegistry instance;

	public static synchronized TaskRegistry getInstance() {
		if (instance == null) {
			instance = new TaskRegistry();
		}
		return instance;
	}

	public void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
