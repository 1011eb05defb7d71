package com.brisaria.mobile.common.download.event;

import android.content.Context;

import com.brisaria.mobile.common.core.record.AdManager;

/**
 * Stand-in for the offers/points SDK: once a package is removed, its download record goes too.
 */
class PackageCleanup {

	static void onPackageRemoved(Context context, String packageName) {
		AdManager.getInstance(context).removeRecord(packageName);
	}
}
