/*
 * Called on the main looper.
 */
package com.baidu.mapapi;

import android.location.Location;

/**
 * Stand-in for the Baidu map SDK's location listener (the SDK cannot be had): receives each position
 * the MKLocationManager stand-in reports.
 */
public interface LocationListener {
	void onLocationChanged(Location location);
}
