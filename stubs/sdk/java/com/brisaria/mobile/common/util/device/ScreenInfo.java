package com.brisaria.mobile.common.util.device;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Stand-in for the offers/points SDK's screen helper (the SDK's own cannot be had): the size and
 * density of the activity's display.
 */
public class ScreenInfo {
	private final DisplayMetrics metrics;

	private ScreenInfo(Activity activity) {
		metrics = activity.getResources().getDisplayMetrics();
	}

	public static ScreenInfo getInstance(Activity activity) {
		return new ScreenInfo(activity);
	}

	public int getWidth() {
		return metrics.widthPixels;
	}

	public int getHeight() {
		return metrics.heightPixels;
	}

	public float getDensity() {
		return metrics.density;
	}
}
