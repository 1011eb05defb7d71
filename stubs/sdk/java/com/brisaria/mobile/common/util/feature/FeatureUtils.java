package com.brisaria.mobile.common.util.feature;

import android.content.Context;

import com.brisaria.mobile.common.AdManager;

/**
 * Stand-in for the offers/points SDK's feature switches (the SDK's own cannot be had): the free
 * space check before a download is on unless the SDK's settings turn it off.
 */
public class FeatureUtils {

	public static boolean isEnabled(Context context) {
		return context.getSharedPreferences(AdManager.PREFS, 0).getBoolean("space_check", true);
	}
}
