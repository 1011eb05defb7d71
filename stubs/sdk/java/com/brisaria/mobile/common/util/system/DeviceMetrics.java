package com.brisaria.mobile.common.util.system;

import android.content.Context;

/**
 * Stand-in for the offers/points SDK's screen size helper (the SDK's own cannot be had).
 */
public class DeviceMetrics {
	private final Context context;

	private DeviceMetrics(Context context) {
		this.context = context;
	}

	public static DeviceMetrics getInstance(Context context) {
		return new DeviceMetrics(context);
	}

	public int getScreenHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
