package com.brisaria.mobile.common.util.system;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Stand-in for the offers/points SDK's storage facts (the SDK's own cannot be had): the size of
 * the data partition that holds the cache, and the room left in the app's cache folder.
 */
public class StorageUtils {

	public static long getCacheSize() {
		return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
	}

	public static long getAvailableCacheSize(Context context) {
		return new StatFs(context.getCacheDir().getPath()).getAvailableBytes();
	}
}
