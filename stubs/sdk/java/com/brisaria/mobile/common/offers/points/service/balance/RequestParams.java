package com.brisaria.mobile.common.offers.points.service.balance;

import android.content.Context;

import com.brisaria.mobile.common.AdManager;

/**
 * Stand-in for the offers/points SDK: whether the points alarm is on. It is wanted only while the
 * app runs, so one that is on is to be cancelled at the app's exit.
 */
class RequestParams {

	static void markAlarmStarted(Context context) {
		context.getSharedPreferences(AdManager.PREFS, 0).edit().putBoolean("points_alarm", true).commit();
	}

	static void markAlarmStopped(Context context) {
		context.getSharedPreferences(AdManager.PREFS, 0).edit().putBoolean("points_alarm", false).commit();
	}

	static boolean shouldCancelAlarm(Context context) {
		return context.getSharedPreferences(AdManager.PREFS, 0).getBoolean("points_alarm", false);
	}
}
