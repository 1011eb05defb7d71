package com.brisaria.mobile.common.core.jsbridge;

/**
 * Stand-in for the offers/points SDK: a page that a page asks to open or send, with the id and name
 * of the asking page.
 */
public class PageRequest {
	private final int id;
	private final String name;
	private String title;
	private String iconUrl;
	private String url;
	private String extra;

	public PageRequest(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
