package com.brisaria.mobile.common.util.app;

/**
 * Stand-in for the offers/points SDK's package-name helper (the SDK's own cannot be had).
 */
public class PackageInfoHelper {

	/** A trimmed package name, or null for a null or blank one. */
	public static String resolvePackage(String packageName) {
		return isEmpty(packageName) ? null : packageName.trim();
	}

	public static String normalize(String packageName) {
		return resolvePackage(packageName);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
