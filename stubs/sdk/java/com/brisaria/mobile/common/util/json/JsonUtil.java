package com.brisaria.mobile.common.util.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the offers/points SDK's JSON helper (the SDK's own cannot be had): reads a value
 * of the asked type, or gives the default for a null object, a missing key or a value of another
 * type.
 */
public class JsonUtil {

	public static String getString(JSONObject json, String key, String def) {
		Object v = json == null ? null : json.opt(key);
		return v instanceof String ? (String) v : def;
	}

	public static int getInt(JSONObject json, String key, int def) {
		Object v = json == null ? null : json.opt(key);
		return v instanceof Number ? ((Number) v).intValue() : def;
	}

	public static long optLong(JSONObject json, String key, long def) {
		Object v = json == null ? null : json.opt(key);
		return v instanceof Number ? ((Number) v).longValue() : def;
	}

	public static double getDouble(JSONObject json, String key, double def) {
		Object v = json == null ? null : json.opt(key);
		return v instanceof Number ? ((Number) v).doubleValue() : def;
	}

	public static boolean optBoolean(JSONObject json, String key, boolean def) {
		Object v = json == null ? null : json.opt(key);
		return v instanceof Boolean ? (Boolean) v : def;
	}

	public static JSONObject getJSONObject(JSONObject json, String key, JSONObject def) {
		Object v = json == null ? null : json.opt(key);
		return v instanceof JSONObject ? (JSONObject) v : def;
	}

	public static JSONObject getJSONObject(JSONArray array, int index, JSONObject def) {
		Object v = array == null ? null : array.opt(index);
		return v instanceof JSONObject ? (JSONObject) v : def;
	}

	public static JSONArray getJSONArray(JSONObject json, String key, JSONArray def) {
		Object v = json == null ? null : json.opt(key);
		return v instanceof JSONArray ? (JSONArray) v : def;
	}

	public static String optString(JSONObject json, String key, String def) {
		return getString(json, key, def);
	}

	public static int optInt(JSONObject json, String key, int def) {
		return getInt(json, key, def);
	}

	public static JSONObject optJson(JSONObject json, String key, JSONObject def) {
		return getJSONObject(json, key, def);
	}

	public static JSONArray optJsonArray(JSONObject json, String key, JSONArray def) {
		return getJSONArray(json, key, def);
	}

	public static JSONArray optJSONArray(JSONObject json, String key, JSONArray def) {
		return getJSONArray(json, key, def);
	}

	public static JSONObject optJsonAt(JSONArray array, int index, JSONObject def) {
		return getJSONObject(array, index, def);
	}

	public static JSONObject optJSONObject(JSONArray array, int index, JSONObject def) {
		return getJSONObject(array, index, def);
	}
}
