package com.brisaria.mobile.common.update.model;

/**
 * Stand-in for the offers/points SDK: an advertised app's name, package and icon.
 */
public class AppInfo {
	private String packageName;
	private String name;
	private String iconUrl;

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
