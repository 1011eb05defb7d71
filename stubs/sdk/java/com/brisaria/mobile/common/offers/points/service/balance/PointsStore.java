package com.brisaria.mobile.common.offers.points.service.balance;

import android.content.Context;

import com.brisaria.mobile.common.AdManager;

/**
 * Stand-in for the offers/points SDK: the points balance, kept in the SDK's settings. The ad
 * network that credits points is not rebuilt; refresh tells pages and listeners the kept balance.
 */
public class PointsStore {
	private final Context context;

	private PointsStore(Context context) {
		this.context = context.getApplicationContext();
	}

	public static PointsStore getInstance(Context context) {
		return new PointsStore(context);
	}

	public int getBalance() {
		return context.getSharedPreferences(AdManager.PREFS, 0).getInt("points", 0);
	}

	public void refresh() {
		PointsBalanceManager.getInstance(context).notifyPointBalance();
	}
}
