package com.brisaria.mobile.common.jsbridge.entry;

import com.brisaria.mobile.common.cache.store.CacheRecord;

/**
 * Stand-in for the offers/points SDK: one entry of the page cache, a key, its value and how long
 * it lasts in ms (0 or less: no limit).
 */
public class ParsedEntry implements CacheRecord {
	private final String key;
	private String value;
	private long expiry;

	public ParsedEntry(String key) {
		this.key = key;
	}

	public boolean isValid() {
		return key != null && key.trim().length() > 0;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getExpiry() {
		return expiry;
	}

	public void setExpiry(long expiry) {
		this.expiry = expiry;
	}

	public boolean applyValue(String value) {
		this.value = value;
		return true;
	}
}
