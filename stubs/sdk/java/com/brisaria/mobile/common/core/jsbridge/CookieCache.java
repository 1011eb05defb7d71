package com.brisaria.mobile.common.core.jsbridge;

import android.webkit.CookieManager;

/**
 * Stand-in for the offers/points SDK: hands a page's cookie to the web views' cookie store.
 */
public class CookieCache {
	private static CookieCache instance;

	public static synchronized CookieCache getInstance() {
		if (instance == null) {
			instance = new CookieCache();
		}
		return instance;
	}

	public void store(String url, String cookie) {
		CookieManager.getInstance().setCookie(url, cookie);
	}
}
