package com.brisaria.mobile.common.jsbridge.handler;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the offers/points SDK: the handler of one page command. It answers the command's
 * JSON parameters with JSON text, {"c": code, "d": data}, or null.
 */
public abstract class JsHandler {

	/** The screen showing the page; the browser sets it before the command is handled. */
	public Object host;

	public abstract String handle(JsRequest request, CommandContext context, String params);

	protected JSONObject codeJson(int code) {
		JSONObject json = new JSONObject();
		try {
			json.put("c", code);
		} catch (JSONException e) {
		}
		return json;
	}
}
