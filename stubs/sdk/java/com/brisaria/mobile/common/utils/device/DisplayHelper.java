package com.brisaria.mobile.common.utils.device;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the offers/points SDK's display helper (the SDK's own cannot be had).
 */
public class DisplayHelper {
	private final DisplayMetrics metrics;

	private DisplayHelper(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public static DisplayHelper getInstance(Context context) {
		return new DisplayHelper(context);
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}

	public int dpToPx(float dp) {
		return (int) (dp * metrics.density + 0.5f);
	}
}
