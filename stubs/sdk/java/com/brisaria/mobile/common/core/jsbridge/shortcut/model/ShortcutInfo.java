package com.brisaria.mobile.common.core.jsbridge.shortcut.model;

/**
 * Stand-in for the offers/points SDK: a home-screen shortcut a page asks for, its title and the
 * page it opens.
 */
public class ShortcutInfo {
	private String pushUrl;
	private String icon;
	private String url;
	private String id;
	private String title;
	private String targetUrl;
	private String shortKey;

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShortKey(String shortKey) {
		this.shortKey = shortKey;
	}
}
