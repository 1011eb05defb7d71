package com.brisaria.mobile.common.update.model;

/**
 * Stand-in for the offers/points SDK: the file of an app to download.
 */
public class UpdateInfo {
	private int versionCode;
	private String url;
	private String md5;
	private int size;

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
