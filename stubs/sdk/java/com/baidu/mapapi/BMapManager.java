/*
 * init() always returns true, even when it reports PERMISSION_DENIED for an empty key.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's manager (the SDK cannot be had). init() answers the listener once,
 * with whether a key was given; its location manager gives one position per request. There is no map
 * and no server behind it, so start() and stop() have nothing to switch.
 */
public class BMapManager {

	/** State reported when init() was given no key. */
	public static final int PERMISSION_DENIED = 300;

	private final MKLocationManager locationManager = new MKLocationManager();

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		listener.onGetPermissionState(key.length() == 0 ? PERMISSION_DENIED : 0);
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
		locationManager.removeAll();
	}
}
