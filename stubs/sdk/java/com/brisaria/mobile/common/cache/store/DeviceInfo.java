package com.brisaria.mobile.common.cache.store;

import com.brisaria.mobile.common.util.crypto.HashUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Stand-in for the offers/points SDK: the disk store under the cache engine. Each entry is a file
 * named by the key's hash, holding the time it ends (0: never) and then the bytes; an entry past
 * its time reads as missing and is removed.
 */
public class DeviceInfo {
	private final File dir;

	public DeviceInfo(File dir) {
		this.dir = dir;
	}

	private File file(String key) {
		return new File(dir, HashUtils.hash(key));
	}

	public boolean save(String key, byte[] data, long expires) {
		if (data == null || (!dir.isDirectory() && !dir.mkdirs())) {
			return false;
		}
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)));
			try {
				out.writeLong(expires > 0 ? System.currentTimeMillis() + expires : 0);
				out.write(data);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean remove(String key) {
		return file(key).delete();
	}

	public byte[] load(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(f));
			try {
				long ends = in.readLong();
				if (ends > 0 && ends < System.currentTimeMillis()) {
					f.delete();
					return null;
				}
				byte[] data = new byte[(int) f.length() - 8];
				in.readFully(data);
				return data;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
