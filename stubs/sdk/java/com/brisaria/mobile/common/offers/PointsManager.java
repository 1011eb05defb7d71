package com.brisaria.mobile.common.offers;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisaria.mobile.common.AdManager;

/**
 * Stand-in for the offers/points SDK: how earned points are told (toast, notification), both on
 * unless the SDK's settings turn them off.
 */
public class PointsManager {
	private final SharedPreferences prefs;

	private PointsManager(Context context) {
		prefs = context.getSharedPreferences(AdManager.PREFS, 0);
	}

	public static PointsManager getInstance(Context context) {
		return new PointsManager(context);
	}

	public boolean isEnableEarnPointsToastTips() {
		return prefs.getBoolean("earn_points_toast", true);
	}

	public boolean isEnableEarnPointsNotification() {
		return prefs.getBoolean("earn_points_notification", true);
	}
}
