package com.brisaria.mobile.common.util.http;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the offers/points SDK's size lookup (the SDK's own cannot be had): the length a
 * HEAD request reports, or -1 when it is unknown or the request fails.
 */
public class FileSizes {

	public static long getContentLength(Context context, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setRequestMethod("HEAD");
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				return conn.getResponseCode() < 400 ? conn.getContentLength() : -1;
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return -1;
		}
	}
}
