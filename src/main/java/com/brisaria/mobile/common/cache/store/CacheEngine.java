/*
 * Saves, loads and removes byte entries in a DeviceInfo store under one cache name, encoding them
 * by mode. Mode 0 stores raw bytes, and any other mode runs CacheCodec with the cache name as the
 * cipher key. An entry must therefore be read with the same cache name and mode that wrote it.
 * Failed guards and exceptions return false or null.
 */
package com.brisaria.mobile.common.cache.store;

import android.content.Context;
import com.brisaria.mobile.common.util.system.PackageInfoHelper;

public class CacheEngine {

	private String cacheName;
	private DeviceInfo diskStore;

	CacheEngine(String cacheName, DeviceInfo store) {
		this.cacheName = cacheName;
		this.diskStore = store;
	}

	// mode 0 keeps the bytes as they are, any other mode compresses and encrypts them
	public static byte[] applyCipher(byte[] bytes, String key, int mode) {
		byte[] b = null;
		try {
			switch (mode) {
			case 0:
				b = bytes;
				break;
			case 1:
				b = CacheCodec.compressEncrypt(bytes, key);
				break;
			default:
				b = CacheCodec.compressEncrypt(bytes, key);
			}
		} catch (Throwable e) {

		}
		return b;
	}

	public String getCacheName() {
		return cacheName;
	}

	protected boolean saveEntry(Context context, String key, byte[] data,
			long expires, int mode) {
		boolean b2 = false;
		long t1 = System.currentTimeMillis();
		try {
			// Rejects missing data, a missing cache name or store, or a key that
			// PackageInfoHelper.isEmpty reports as empty.
			if (data == null || cacheName == null || diskStore == null
					|| PackageInfoHelper.isEmpty(key))
				return b2;
			byte[] bytes = null;
			switch (mode) {
			case 0:
				bytes = data;
				break;
			case 1:
				bytes = CacheCodec.compressEncrypt(data, cacheName);
				break;
			default:
				bytes = CacheCodec.compressEncrypt(data, cacheName);
			}
			// In non-zero modes an empty data array comes back null from CacheCodec, and that null
			// is still passed to save.
			return diskStore.save(key, bytes, expires);
		} catch (Throwable e) {
		}
		return b2;
	}

	protected boolean removeEntry(String key) {
		boolean b = false;
		try {
			// A null diskStore throws here, and the exception is reported as false.
			b = diskStore.remove(key);
		} catch (Throwable e) {
		}
		return b;
	}

	protected byte[] loadEntry(Context context, String key, int mode) {
		long t1 = System.currentTimeMillis();

		byte[] data = null;
		try {
			if (diskStore == null || cacheName == null
					|| PackageInfoHelper.isEmpty(key))
				return data;
			byte[] result = diskStore.load(key);
			if (result != null) {
				long from = System.currentTimeMillis();
				switch (mode) {
				case 0:
					data = result;
					break;
				case 1:
					data = CacheCodec.decryptDecompress(result, cacheName);
					break;
				default:
					data = CacheCodec.decryptDecompress(result, cacheName);
				}
			}

		} catch (Throwable e) {

		}
		return data;
	}

	public DeviceInfo getDiskStore() {
		return diskStore;
	}

}
