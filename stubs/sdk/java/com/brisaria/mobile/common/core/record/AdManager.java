package com.brisaria.mobile.common.core.record;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Stand-in for the offers/points SDK: the records of apps the SDK downloaded, one JSON text per
 * package name in the SDK's preferences "ad_records" (see AdRecord for the keys).
 */
public class AdManager {
	private final SharedPreferences records;

	private AdManager(Context context) {
		records = context.getSharedPreferences("ad_records", 0);
	}

	public static AdManager getInstance(Context context) {
		return new AdManager(context.getApplicationContext());
	}

	public AdRecord findRecord(Context context, String packageName, StatsProviderBase provider) {
		String text = records.getString(packageName, null);
		if (text == null) {
			return null;
		}
		try {
			return new AdRecord(new JSONObject(text), provider);
		} catch (Exception e) {
			return null;
		}
	}

	public void removeRecord(String packageName) {
		records.edit().remove(packageName).commit();
	}
}
