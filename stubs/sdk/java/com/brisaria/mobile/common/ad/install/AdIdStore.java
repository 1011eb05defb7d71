package com.brisaria.mobile.common.ad.install;

import android.content.Context;

/**
 * Stand-in for the offers/points SDK: keeps the ad id of each installed package, in the SDK's
 * preferences "ad_ids".
 */
class AdIdStore {

	static void save(Context context, int id, String packageName) {
		context.getSharedPreferences("ad_ids", 0).edit().putInt(packageName, id).commit();
	}
}
