package com.brisaria.mobile.common.core.jsbridge;

import java.io.Serializable;

/**
 * Stand-in for the offers/points SDK: what the SDK's browser screen shows, its page, how it opens
 * and the factory of the page's command handlers.
 */
public class AdPageParam implements Serializable {
	private final int type;
	private final int id;
	private String url;
	private int openMode;
	private JsHandlerFactory handlerFactory;

	public AdPageParam(int type, int id) {
		this.type = type;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setOpenMode(int openMode) {
		this.openMode = openMode;
	}

	public JsHandlerFactory getHandlerFactory() {
		return handlerFactory;
	}

	public void setHandlerFactory(JsHandlerFactory handlerFactory) {
		this.handlerFactory = handlerFactory;
	}
}
