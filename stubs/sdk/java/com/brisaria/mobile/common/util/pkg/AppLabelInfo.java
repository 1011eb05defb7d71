package com.brisaria.mobile.common.util.pkg;

/**
 * Stand-in for the offers/points SDK: an installed app's label.
 */
public class AppLabelInfo {
	private final String appName;

	public AppLabelInfo(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}
}
