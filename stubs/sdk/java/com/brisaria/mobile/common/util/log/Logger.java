package com.brisaria.mobile.common.util.log;

import android.util.Log;

/**
 * Stand-in for the offers/points SDK's error log (the SDK's own cannot be had).
 */
public class Logger {

	public static void error(Throwable t) {
		Log.e("brisaria", String.valueOf(t), t);
	}
}
