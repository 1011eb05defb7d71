package com.brisaria.mobile.common.util.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the offers/points SDK's device id helper (the SDK's own cannot be had): the
 * device's Android id.
 */
public class DeviceIdUtils {

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
