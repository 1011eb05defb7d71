package com.brisaria.mobile.common.jsbridge.handler;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the offers/points SDK: a command that reads a JSON object of parameters; a text that
 * is no JSON object is a bad parameter (code 2).
 */
public abstract class JsonParamHandler extends JsHandler {

	protected abstract JSONObject buildJson(JsRequest request, CommandContext context, JSONObject params);

	@Override
	public String handle(JsRequest request, CommandContext context, String params) {
		JSONObject json;
		try {
			json = new JSONObject(params == null ? "{}" : params);
		} catch (JSONException e) {
			return codeJson(2).toString();
		}
		JSONObject answer = buildJson(request, context, json);
		return answer == null ? null : answer.toString();
	}
}
