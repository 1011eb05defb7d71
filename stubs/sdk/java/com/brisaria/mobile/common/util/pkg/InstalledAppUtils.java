package com.brisaria.mobile.common.util.pkg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

/**
 * Stand-in for the offers/points SDK's installed-app checks (the SDK's own cannot be had). A
 * version code of 0 or less asks for any version; opening an app starts its launcher screen.
 */
public class InstalledAppUtils {

	public static boolean isAppInstalled(Context context, String packageName) {
		return PackageInfoUtils.getPackageInfo(context, packageName) != null;
	}

	/** Installed with at least the given version code. */
	public static boolean checkInstalled(Context context, String packageName, int minVersionCode) {
		PackageInfo info = PackageInfoUtils.getPackageInfo(context, packageName);
		return info != null && info.versionCode >= minVersionCode;
	}

	/** Installed with exactly the given version code. */
	public static boolean checkInstalledVersion(Context context, String packageName, int versionCode) {
		PackageInfo info = PackageInfoUtils.getPackageInfo(context, packageName);
		return info != null && (versionCode <= 0 || info.versionCode == versionCode);
	}

	/** Installed, at least the given version, with a version name ending in the suffix. */
	public static boolean checkInstalledWithSuffix(Context context, String packageName, int minVersionCode, String suffix) {
		PackageInfo info = PackageInfoUtils.getPackageInfo(context, packageName);
		return info != null && info.versionCode >= minVersionCode
				&& (suffix == null || (info.versionName != null && info.versionName.endsWith(suffix)));
	}

	public static boolean openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	public static boolean openAppWithVersion(Context context, String packageName, int minVersionCode) {
		return checkInstalled(context, packageName, minVersionCode) && openApp(context, packageName);
	}

	public static boolean launchApp(Context context, String packageName, int minVersionCode) {
		return openAppWithVersion(context, packageName, minVersionCode);
	}

	/** Lets the user pick how to open the app, under the given title. */
	public static boolean launchAppWithChooser(Context context, String packageName, int minVersionCode, String title) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null || !checkInstalled(context, packageName, minVersionCode)) {
			return false;
		}
		Intent chooser = Intent.createChooser(intent, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
		return true;
	}
}
