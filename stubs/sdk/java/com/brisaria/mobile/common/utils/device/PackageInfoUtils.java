package com.brisaria.mobile.common.utils.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the offers/points SDK's app lookup (the SDK's own cannot be had): null for a
 * package that is not installed.
 */
public class PackageInfoUtils {

	public static AppInfo getAppInfo(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			return new AppInfo(String.valueOf(pm.getApplicationLabel(info)), info.icon);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
