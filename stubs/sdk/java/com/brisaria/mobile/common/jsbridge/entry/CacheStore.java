package com.brisaria.mobile.common.jsbridge.entry;

import android.content.Context;

import com.brisaria.mobile.common.cache.store.CacheFacade;
import com.brisaria.mobile.common.cache.store.DeviceInfo;

import java.io.File;
import java.util.List;

/**
 * Stand-in for the offers/points SDK: the pages' cache, kept by the SDK's cache store (CacheFacade)
 * in a folder of the app's cache.
 */
public class CacheStore {
	private static CacheStore instance;
	private final CacheFacade cache;

	private CacheStore(Context context) {
		cache = new CacheFacade(context, "jscache", new DeviceInfo(new File(context.getCacheDir(), "jscache")));
	}

	public static synchronized CacheStore getInstance(Context context) {
		if (instance == null) {
			instance = new CacheStore(context.getApplicationContext());
		}
		return instance;
	}

	public boolean putEntry(String key, String value, long expiry) {
		ParsedEntry entry = new ParsedEntry(key);
		entry.setValue(value);
		entry.setExpiry(expiry);
		return cache.put(entry);
	}

	public boolean putEntries(List<ParsedEntry> entries) {
		boolean all = true;
		for (ParsedEntry entry : entries) {
			all &= cache.put(entry);
		}
		return all;
	}

	public ParsedEntry getEntry(String key) {
		ParsedEntry entry = new ParsedEntry(key);
		return cache.load(entry) ? entry : null;
	}

	public boolean removeEntry(String key) {
		return cache.remove(key);
	}
}
