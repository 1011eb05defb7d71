package com.brisaria.mobile.common.core.update.model;

import com.brisaria.mobile.common.update.model.AppInfo;
import com.brisaria.mobile.common.update.model.InstallStatus;
import com.brisaria.mobile.common.update.model.UpdateInfo;

/**
 * Stand-in for the offers/points SDK: an app a page asks to download, with its id and order.
 */
public class UpdateApp {
	private final int id;
	private final int order;
	private AppInfo appInfo;
	private UpdateInfo updateInfo;
	private InstallStatus installStatus;
	private AdSettings adSettings;

	public UpdateApp(int id, int order) {
		this.id = id;
		this.order = order;
	}

	public int getId() {
		return id;
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public void setUpdateInfo(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}

	public void setInstallStatus(InstallStatus installStatus) {
		this.installStatus = installStatus;
	}

	public void setAdSettings(AdSettings adSettings) {
		this.adSettings = adSettings;
	}
}
