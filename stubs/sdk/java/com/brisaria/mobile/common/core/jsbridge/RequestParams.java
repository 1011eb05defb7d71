package com.brisaria.mobile.common.core.jsbridge;

import com.brisaria.mobile.common.core.update.model.UpdateApp;
import com.brisaria.mobile.common.jsbridge.DownloadRequest;

/**
 * Stand-in for the offers/points SDK: what a page's download request asks for.
 */
public class RequestParams {
	private UpdateApp target;
	private int installType;
	private String iconUrl;
	private String slogan;
	private boolean autoInstall;
	private String appPubId;
	private boolean startActivity;
	private DownloadRequest downloadRequest;

	public UpdateApp getTarget() {
		return target;
	}

	public void setUpdateApp(UpdateApp target) {
		this.target = target;
	}

	public void setInstallType(int installType) {
		this.installType = installType;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public void setAutoInstall(boolean autoInstall) {
		this.autoInstall = autoInstall;
	}

	public void setAppPubId(String appPubId) {
		this.appPubId = appPubId;
	}

	public void setStartActivity(boolean startActivity) {
		this.startActivity = startActivity;
	}

	public void setDownloadRequest(DownloadRequest downloadRequest) {
		this.downloadRequest = downloadRequest;
	}
}
