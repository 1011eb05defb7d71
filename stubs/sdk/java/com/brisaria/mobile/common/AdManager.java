package com.brisaria.mobile.common;

import android.content.Context;

/**
 * Stand-in for the offers/points SDK's set-up (the SDK's own cannot be had): keeps the app's id,
 * secret and test mode in the SDK's settings. No ad network is reached.
 */
public class AdManager {
	/** The SDK's settings. */
	public static final String PREFS = "brisaria_sdk";

	private final Context context;

	private AdManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static AdManager getInstance(Context context) {
		return new AdManager(context);
	}

	public void init(String appId, String appSecret, boolean testMode) {
		context.getSharedPreferences(PREFS, 0).edit().putString("app_id", appId)
				.putString("app_secret", appSecret).putBoolean("test_mode", testMode).commit();
	}
}
