package com.brisaria.mobile.common.util.pkg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the offers/points SDK's package lookups (the SDK's own cannot be had): null for a
 * package that is not installed.
 */
public class PackageInfoUtils {

	public static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static AppLabelInfo getAppLabelInfo(Context context, String packageName) {
		PackageInfo info = getPackageInfo(context, packageName);
		if (info == null || info.applicationInfo == null) {
			return null;
		}
		return new AppLabelInfo(String.valueOf(context.getPackageManager().getApplicationLabel(info.applicationInfo)));
	}
}
