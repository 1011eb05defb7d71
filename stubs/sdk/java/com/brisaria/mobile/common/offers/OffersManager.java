package com.brisaria.mobile.common.offers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brisaria.mobile.common.AdManager;
import com.brisaria.mobile.common.offers.points.service.balance.PointsAlarmScheduler;
import com.brisaria.mobile.common.offers.points.service.browser.OffersBrowserHelper;

/**
 * Stand-in for the offers/points SDK's entry for the app: the offers wall opens in the SDK's
 * browser screen, and the points alarm runs from the app's launch to its exit.
 */
public class OffersManager {
	private final Context context;

	private OffersManager(Context context) {
		this.context = context;
	}

	public static OffersManager getInstance(Context context) {
		return new OffersManager(context);
	}

	public void setCustomUserId(String userId) {
		context.getSharedPreferences(AdManager.PREFS, 0).edit().putString("user_id", userId).commit();
	}

	public void showOffersWall() {
		Intent intent = OffersBrowserHelper.createBrowserIntent(context,
				context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	public void onAppLaunch() {
		PointsAlarmScheduler.startAlarm(context);
	}

	public void onAppExit() {
		PointsAlarmScheduler.cancelAlarmIfDisabled(context);
	}
}
