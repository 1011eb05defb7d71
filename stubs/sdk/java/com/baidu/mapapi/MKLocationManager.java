package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's location manager (the SDK cannot be had; no device is asked).
 * The position comes from the system property "baidu.location" ("latitude,longitude", default
 * "39.9151,116.4040"). While its BMapManager is started, each registered listener gets the position
 * on the main thread at once and again every notify interval (setNotifyInternal, in seconds).
 */
public class MKLocationManager {

	public static final String LOCATION_PROPERTY = "baidu.location";
	public static final String DEFAULT_LOCATION = "39.9151,116.4040";

	private final BMapManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private int interval = 10;

	private final Runnable notifier = new Runnable() {
		@Override
		public void run() {
			Location location = currentLocation();
			for (LocationListener listener : new ArrayList<LocationListener>(listeners))
				listener.onLocationChanged(location);
			handler.removeCallbacks(this);
			if (!listeners.isEmpty() && manager.isStarted())
				handler.postDelayed(this, interval * 1000L);
		}
	};

	MKLocationManager(BMapManager manager) {
		this.manager = manager;
	}

	/**
	 * Sets how often positions are reported: at most every maxSeconds, at least every minSeconds.
	 * Reports come every maxSeconds.
	 */
	public boolean setNotifyInternal(int maxSeconds, int minSeconds) {
		if (maxSeconds < minSeconds || minSeconds <= 0)
			return false;
		interval = maxSeconds;
		return true;
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (listener == null || listeners.contains(listener))
			return;
		listeners.add(listener);
		if (manager.isStarted()) {
			handler.removeCallbacks(notifier);
			handler.post(notifier);
		}
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty())
			handler.removeCallbacks(notifier);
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

	void resume() {
		if (!listeners.isEmpty()) {
			handler.removeCallbacks(notifier);
			handler.post(notifier);
		}
	}

	void pause() {
		handler.removeCallbacks(notifier);
	}

	void removeAll() {
		listeners.clear();
		handler.removeCallbacks(notifier);
	}
}
