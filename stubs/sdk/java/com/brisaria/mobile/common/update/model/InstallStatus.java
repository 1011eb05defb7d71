package com.brisaria.mobile.common.update.model;

import android.content.Context;

import com.brisaria.mobile.common.util.pkg.InstalledAppUtils;

/**
 * Stand-in for the offers/points SDK: whether an app is ready to download and whether it is
 * installed.
 */
public class InstallStatus {
	private boolean ready;
	private boolean installed;

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public void checkInstalled(Context context, String packageName) {
		installed = InstalledAppUtils.isAppInstalled(context, packageName);
	}
}
