package com.brisaria.mobile.common.offers.points.service.balance;

import android.content.Context;

/**
 * Stand-in for the offers/points SDK: shows the points toast when run on the main thread.
 */
class ToastRunnable implements Runnable {
	private final Context context;
	private final String message;
	private final int duration;
	private final int maxWidth;

	ToastRunnable(Context context, String message, int duration, int maxWidth) {
		this.context = context;
		this.message = message;
		this.duration = duration;
		this.maxWidth = maxWidth;
	}

	@Override
	public void run() {
		ToastHelper.showToast(context, message, duration, maxWidth);
	}
}
