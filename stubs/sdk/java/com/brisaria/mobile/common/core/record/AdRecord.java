package com.brisaria.mobile.common.core.record;

import com.brisaria.mobile.common.jsbridge.DownloadRequest;

import org.json.JSONObject;

/**
 * Stand-in for the offers/points SDK: what the SDK keeps about an app it had downloaded, read from
 * JSON: "a" the downloaded file, "b" the toast text, "c" the screen to launch (an intent URI),
 * "d" the figures, "e" whether to clear the download's notification, "f" the download URL, "g"
 * whether to launch the app.
 */
public class AdRecord {
	private final JSONObject json;
	private final StatsCarrier stats;

	AdRecord(JSONObject json, StatsProviderBase provider) {
		this.json = json;
		this.stats = provider == null ? null : provider.read(json.optJSONObject("d"));
	}

	public DownloadRequest getDownloadRequest() {
		String url = json.optString("f", null);
		if (url == null) {
			return null;
		}
		DownloadRequest request = new DownloadRequest();
		request.setUrl(url);
		return request;
	}

	public String getFilePath() {
		return json.optString("a", null);
	}

	public String getToastText() {
		return json.optString("b", null);
	}

	public String getLaunchTarget() {
		return json.optString("c", null);
	}

	public StatsCarrier getStats() {
		return stats;
	}

	public boolean shouldClearNotification() {
		return json.optBoolean("e");
	}

	public boolean shouldLaunch() {
		return json.optBoolean("g");
	}
}
