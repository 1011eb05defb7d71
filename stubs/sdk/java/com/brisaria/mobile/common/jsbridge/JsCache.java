package com.brisaria.mobile.common.jsbridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the offers/points SDK: the local storage a page hands on for another page, by URL.
 */
public class JsCache {
	private static JsCache instance;
	private final Map<String, String> storage = new HashMap<String, String>();

	public static synchronized JsCache getInstance() {
		if (instance == null) {
			instance = new JsCache();
		}
		return instance;
	}

	public synchronized void store(String url, String localStorage) {
		storage.put(url, localStorage);
	}
}
