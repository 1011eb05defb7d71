package com.brisaria.mobile.common.core.log;

import android.util.Log;

/**
 * Stand-in for the offers/points SDK's debug log (the SDK's own cannot be had).
 */
public class Logger {

	public static void debug(String tag, String format, Object[] args) {
		Log.d(tag, args == null || args.length == 0 ? format : String.format(format, args));
	}
}
