package com.brisaria.mobile.common.util.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Stand-in for the offers/points SDK's power state checks (the SDK's own cannot be had), read
 * from the last battery broadcast.
 */
public class DeviceStateUtils {

	private static int plugged(Context context) {
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
	}

	public static boolean isCharging(Context context) {
		return plugged(context) != 0;
	}

	public static boolean isWiredConnected(Context context) {
		return plugged(context) == BatteryManager.BATTERY_PLUGGED_AC;
	}

	public static boolean isUsbConnected(Context context) {
		return plugged(context) == BatteryManager.BATTERY_PLUGGED_USB;
	}
}
