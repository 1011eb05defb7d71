package com.brisaria.mobile.common.utils.device;

import com.brisaria.mobile.common.util.pkg.AppLabelInfo;

/**
 * Stand-in for the offers/points SDK: an installed app's label and icon resource.
 */
public class AppInfo extends AppLabelInfo {
	private final int iconResId;

	public AppInfo(String appName, int iconResId) {
		super(appName);
		this.iconResId = iconResId;
	}

	public int getIconResId() {
		return iconResId;
	}
}
