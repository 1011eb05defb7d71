package com.baidu.mapapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the Baidu map SDK's manager (the SDK cannot be had). init() keeps the listener and
 * reports through it whether a key was given; start() reports the network state and lets the
 * location manager deliver positions, stop() pauses it. There is no map and no server behind it.
 */
public class BMapManager {

	/** State reported when the device has no usable network. */
	public static final int NETWORK_ERROR = 2;
	/** State reported when init() was given no key. */
	public static final int PERMISSION_DENIED = 300;

	private final Context context;
	private final MKLocationManager locationManager = new MKLocationManager(this);
	private MKGeneralListener listener;
	private boolean started;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, MKGeneralListener listener) {
		this.listener = listener;
		if (listener != null)
			listener.onGetPermissionState(key == null || key.length() == 0 ? PERMISSION_DENIED : 0);
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}

	public boolean start() {
		if (listener != null)
			listener.onGetNetworkState(isNetworkAvailable() ? 0 : NETWORK_ERROR);
		started = true;
		locationManager.resume();
		return true;
	}

	public boolean stop() {
		started = false;
		locationManager.pause();
		return true;
	}

	public void destroy() {
		stop();
		locationManager.removeAll();
		listener = null;
	}

	boolean isStarted() {
		return started;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
}
