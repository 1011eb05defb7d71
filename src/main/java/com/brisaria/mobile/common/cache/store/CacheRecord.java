/*
 * Contract for a keyed string entry with expiry, restored through applyValue.
 */
package com.brisaria.mobile.common.cache.store;

public interface CacheRecord {
	public String getKey();

	public String getValue();

	public long getExpiry();

	public boolean applyValue(String value);
}
