/*
 * Stores and reads string values through a CacheEngine, converting them to and from UTF-8 and
 * applying the byte mode chosen at construction, which is 1 unless given. Every failure is caught
 * and comes back as false or the default value.
 */
package com.brisaria.mobile.common.cache.store;

import android.content.Context;

public class CacheCore {

	CacheEngine engine;
	private Context context;
	/**
	 * Passed to the engine on each save and load, so entries must be read with the mode they were
	 * saved with.
	 */
	private int mode = 1;

	public CacheCore(Context c, String cacheName, DeviceInfo store) {
		context = c.getApplicationContext();
		engine = new CacheEngine(cacheName, store);
	}

	public CacheCore(Context c, String cacheName, DeviceInfo store, int mode) {
		context = c.getApplicationContext();
		engine = new CacheEngine(cacheName, store);
		this.mode = mode;
	}

	public String getCacheName() {
		return engine.getCacheName();
	}

	public String loadStringOr(String key, String defValue) {
		try {
			byte[] data = engine.loadEntry(context, key, mode);
			if (data != null) {
				String s = new String(data, "UTF-8");
				if (s != null) {
					// Values are trimmed, so surrounding whitespace is lost and a blank value
					// yields defValue.
					s = s.trim();
					if (s.length() > 0)
						return s;
				}
			}
		} catch (Throwable e) {

		}
		return defValue;
	}

	public boolean remove(String key) {
		boolean b = false;
		try {
			b = engine.removeEntry(key);
		} catch (Throwable e) {

		}
		return b;
	}

	public boolean save(String key, String value, long expires) {
		boolean b = false;
		if (value == null || key == null) {
			return b;
		}
		try {
			byte[] data = value.getBytes("UTF-8");
			b = engine.saveEntry(context, key, data, expires, mode);
		} catch (Throwable e) {

		}
		return b;
	}

	public DeviceInfo getDiskStore() {
		return engine.getDiskStore();
	}

	public int getMode() {
		return mode;
	}

}
