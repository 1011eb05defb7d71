package com.brisaria.mobile.common.util.storage;

import java.io.File;

/**
 * Stand-in for the offers/points SDK's cache folder (the SDK's own cannot be had): files by name
 * in one folder.
 */
public class CacheDirectory {
	private final File dir;

	public CacheDirectory(File dir) {
		this.dir = dir;
	}

	public File getFile(String name) {
		return new File(dir, name);
	}
}
