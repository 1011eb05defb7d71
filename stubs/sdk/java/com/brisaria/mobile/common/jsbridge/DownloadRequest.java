package com.brisaria.mobile.common.jsbridge;

import java.io.Serializable;

/**
 * Stand-in for the offers/points SDK: an app or a request the page asks for; it is usable once it
 * names an app or a URL.
 */
public class DownloadRequest implements Serializable {
	private String appName;
	private String iconUrl;
	private String slogan;
	private String appPubId;
	private String url;
	private String data;
	private String cookie;
	private String referer;

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public void setAppPubId(String appPubId) {
		this.appPubId = appPubId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public boolean isValid() {
		return appName != null || url != null;
	}
}
