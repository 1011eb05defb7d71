package com.brisaria.mobile.common.util.device;

import android.content.Context;
import android.location.LocationManager;

/**
 * Stand-in for the offers/points SDK's feature helper (the SDK's own cannot be had): whether GPS
 * location is switched on.
 */
public class FeatureUtils {

	public static boolean isGpsEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
