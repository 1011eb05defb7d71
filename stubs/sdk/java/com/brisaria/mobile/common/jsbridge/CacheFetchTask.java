package com.brisaria.mobile.common.jsbridge;

import android.content.Context;

import com.brisaria.mobile.common.jsbridge.entry.CacheStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the offers/points SDK: fetches a URL for a page and keeps the answer in the page
 * cache under the given key, unless it is cached already and no reload is forced. A time of 0 or
 * less keeps it without limit.
 */
public class CacheFetchTask implements Runnable {
	private final Context context;
	private final String key;
	private final String url;
	private final long ttl;
	private final boolean force;

	public CacheFetchTask(Context context, String key, String callback, String url, long requestId, long ttl, boolean force) {
		this.context = context.getApplicationContext();
		this.key = key;
		this.url = url;
		this.ttl = ttl;
		this.force = force;
	}

	public CacheFetchTask(Context context, String key, String callback, String url, long requestId, boolean force) {
		this(context, key, callback, url, requestId, 0, force);
	}

	@Override
	public void run() {
		CacheStore cache = CacheStore.getInstance(context);
		if (!force && cache.getEntry(key) != null) {
			return;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (conn.getResponseCode() >= 400) {
					return;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					body.write(buf, 0, n);
				}
				in.close();
				cache.putEntry(key, body.toString("UTF-8"), ttl);
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
		}
	}
}
