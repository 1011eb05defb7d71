package com.brisaria.mobile.common.support.loader;

import android.content.Context;

/**
 * Stand-in for the offers/points SDK's upload of ad clicks and views to its ad network, which is
 * not rebuilt: nothing is sent and no reply comes, so the records stay where they are.
 */
public class StatsUploader {

	public static String uploadClickData(Context context, String data) {
		return null;
	}

	public static String uploadShowData(Context context, String data) {
		return null;
	}
}
