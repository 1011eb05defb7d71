package com.brisaria.mobile.common.jsbridge.handler;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;

import org.json.JSONObject;

/**
 * Stand-in for the offers/points SDK: a command without parameters.
 */
public abstract class JsonResponseHandler extends JsHandler {

	protected abstract JSONObject buildJson(JsRequest request, CommandContext context);

	@Override
	public String handle(JsRequest request, CommandContext context, String params) {
		JSONObject answer = buildJson(request, context);
		return answer == null ? null : answer.toString();
	}
}
