/*
 * Adapts CacheRecord objects to CacheCore. put writes a record's key, value and expiry, and load
 * reads the stored string back into the record through applyValue. Every path catches exceptions
 * and returns false.
 */
package com.brisaria.mobile.common.cache.store;

import android.content.Context;

public class CacheFacade {

	private CacheCore core;

	public CacheFacade(Context context, String cacheName, DeviceInfo store) {
		core = new CacheCore(context, cacheName, store);
	}

	public CacheFacade(Context context, String cacheName, DeviceInfo store,
			int mode) {
		core = new CacheCore(context, cacheName, store, mode);
	}

	public int getMode() {
		return core.getMode();
	}

	public boolean put(CacheRecord s) {
		boolean b = false;
		try {
			if (s != null) {
				String key = s.getKey();
				if (key != null) {
					String nv = s.getValue();
					// A null value makes core.save return false.
					b = core.save(key, nv, s.getExpiry());
				}
			}
		} catch (Throwable e) {

		}
		return b;
	}

	public DeviceInfo getDiskStore() {
		return core.getDiskStore();
	}

	public boolean load(CacheRecord s) {
		boolean b = false;
		try {
			if (s != null) {
				String key = s.getKey();
				String v = core.loadStringOr(key, null);
				// Missing, undecodable or blank entries arrive as null, so applyValue is not
				// called for them.
				if (v != null) {
					return s.applyValue(v);
				}
			}
		} catch (Throwable e) {

		}
		return b;
	}

	public String getCacheName() {
		return core.getCacheName();
	}

	public boolean remove(String key) {
		boolean b = false;
		try {
			b = core.remove(key);
		} catch (Throwable e) {

		}
		return b;
	}

}
