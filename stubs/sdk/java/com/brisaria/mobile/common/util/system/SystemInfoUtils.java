package com.brisaria.mobile.common.util.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.StatFs;

import java.io.File;

/**
 * Stand-in for the offers/points SDK's system facts (the SDK's own cannot be had).
 */
public class SystemInfoUtils {

	public static String getModel() {
		return Build.MODEL;
	}

	/** Memory this process may still take. */
	public static long getAvailableMemory() {
		Runtime rt = Runtime.getRuntime();
		return rt.maxMemory() - rt.totalMemory() + rt.freeMemory();
	}

	public static long getAvailableStorage(Context context) {
		return new StatFs(context.getFilesDir().getPath()).getAvailableBytes();
	}

	public static boolean isRooted() {
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}

	/** Whether the app is installed as part of the system. */
	public static boolean isEssential(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	public static boolean hasFreeSpace(Context context, long size) {
		return getAvailableStorage(context) >= size;
	}
}
