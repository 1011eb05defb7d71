/*
 * Each request posts with the listener as its token, so removeUpdates(listener) cancels only that
 * listener's pending answers; a setting such as "40" or "a,b" falls back to the default.
 */
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for the Baidu map SDK's location manager (the SDK cannot be had; no device is asked).
 * The position comes from the system property "baidu.location" ("latitude,longitude", default
 * "39.9151,116.4040"). Each request gets that position once, on the main thread; removeUpdates
 * cancels an answer not yet given.
 */
public class MKLocationManager {

	private static final String LOCATION_PROPERTY = "baidu.location";
	private static final String DEFAULT_LOCATION = "39.9151,116.4040";

	private final Handler handler = new Handler(Looper.getMainLooper());

	MKLocationManager() {
	}

	/** Positions come one per request, so there is no interval to set. */
	public boolean setNotifyInternal(int maxSeconds, int minSeconds) {
		return true;
	}

	public void requestLocationUpdates(final LocationListener listener) {
		handler.postAtTime(new Runnable() {
			@Override
			public void run() {
				listener.onLocationChanged(currentLocation());
			}
		}, listener, SystemClock.uptimeMillis());
	}

	public void removeUpdates(LocationListener listener) {
		handler.removeCallbacksAndMessages(listener);
	}

	/** The current position, read from the setting each time; an unreadable setting gives the default. */
	private Location currentLocation() {
		Location location = parse(System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION));
		return location != null ? location : parse(DEFAULT_LOCATION);
	}

	private static Location parse(String value) {
		String[] parts = value.split(",");
		if (parts.length != 2)
			return null;
		Location location = new Location("baidu");
		try {
			location.setLatitude(Double.parseDouble(parts[0].trim()));
			location.setLongitude(Double.parseDouble(parts[1].trim()));
		} catch (NumberFormatException e) {
			return null;
		}
		location.setTime(System.currentTimeMillis());
		return location;
	}

	void removeAll() {
		handler.removeCallbacksAndMessages(null);
	}
}
