/*
 * Gets one location fix from the application's map manager and stores its coordinates in AppState.
 * It then geocodes nearby addresses on a worker thread to fill AppState.city and AppState.address,
 * and calls onLocated. requestLocation and startLocating differ only in the notify flag, which
 * decides whether onLocated posts a message. Subclasses override onLocated for their own use.
 * Nothing happens when the application context is not a SystemApplication.
 */
package brisaria.brivonex.mobile.services;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.brivonex.mobile.base.task.ResponseHandler;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.SystemApplication;

/**
 * 定位：从应用的地图管理器取一次位置，写入 AppState 的经纬度，
 * 再由位置查出城市和地址（AppState.city / address）。
 */
public class MapLocator implements LocationListener {

	/** 定位完成后发给 handler 的消息（startLocating），obj 为 DataMap，ret 为当前地址 */
	public static final int MSG_LOCATED = 7002;

	protected final ResponseHandler handler;
	/** 定位完成后是否通知 handler */
	private boolean notify = false;

	public MapLocator(ResponseHandler handler) {
		this.handler = handler;
	}

	/**
	 * 应用的地图管理器
	 */
	public BMapManager getMapManager() {
		Context context = handler.getContext().getApplicationContext();
		// Returns null outside a SystemApplication, and locate then returns without starting.
		if (context instanceof SystemApplication) {
			return ((SystemApplication) context).getMapManager();
		}
		return null;
	}

	/**
	 * 开始定位，只更新 AppState
	 */
	public void requestLocation() {
		notify = false;
		locate();
	}

	/**
	 * 开始定位，完成后以 7002 通知 handler
	 */
	public void startLocating() {
		notify = true;
		locate();
	}

	protected final void locate() {
		BMapManager manager = getMapManager();
		if (manager == null) {
			return;
		}
		manager.start();
		manager.getLocationManager().requestLocationUpdates(this);
	}

	@Override
	public void onLocationChanged(final Location location) {
		BMapManager manager = getMapManager();
		if (manager != null) {
			// Updates are removed on the first callback, so each locate call yields a single fix.
			manager.getLocationManager().removeUpdates(this);
		}
		if (location == null) {
			return;
		}
		// The coordinates are stored before geocoding, so they are available even when no address
		// is found.
		AppState.latitude = location.getLatitude();
		AppState.longitude = location.getLongitude();
		// 地址查询可能要联网，放在线程中
		new Thread() {
			public void run() {
				List<Address> nearby = findNearby(location.getLatitude(), location.getLongitude());
				if (!nearby.isEmpty()) {
					Address address = nearby.get(0);
					// The city and address are replaced only by non-empty values, so earlier
					// values survive a failed lookup.
					if (!CommonUtils.isEmpty(address.getLocality())) {
						AppState.city = address.getLocality();
					}
					if (address.getMaxAddressLineIndex() >= 0) {
						AppState.address = address.getAddressLine(0);
					}
				}
				// Called even when no addresses were found, so subclasses always get a reply.
				onLocated(nearby);
			}
		}.start();
	}

	/**
	 * 定位和地址查询完成（在工作线程中）
	 * @param nearby 位置附近的地址
	 */
	protected void onLocated(List<Address> nearby) {
		// Only startLocating sets notify, and the message is sent only when an address is known.
		if (notify && !CommonUtils.isEmpty(AppState.address)) {
			DataMap map = new DataMap();
			map.put("ret", AppState.address);
			handler.obtainMessage(MSG_LOCATED, map).sendToTarget();
		}
	}

	/**
	 * 位置附近的地址，查不到时为空列表
	 */
	protected final List<Address> findNearby(double latitude, double longitude) {
		try {
			// Asks for at most 10 addresses. Errors are printed and turned into an empty list, so
			// callers never get null.
			List<Address> list = new Geocoder(handler.getContext()).getFromLocation(latitude, longitude, 10);
			if (list != null) {
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<Address>();
	}

	/**
	 * 按名称查找地址，查不到时为空列表
	 */
	protected final List<Address> findByName(String name) {
		try {
			List<Address> list = new Geocoder(handler.getContext()).getFromLocationName(name, 10);
			if (list != null) {
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<Address>();
	}
}
