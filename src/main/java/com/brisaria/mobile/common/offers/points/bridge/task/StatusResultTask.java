/*
 * Translates the request's first result into a response code: Success gives 0, Exception gives 3
 * and anything else gives 4.
 */
package com.brisaria.mobile.common.offers.points.bridge.task;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.ResultCode;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;
import com.brisaria.mobile.common.utils.json.JsonUtil;

import org.json.JSONObject;

public final class StatusResultTask extends JsonParamHandler {


	@Override
	protected JSONObject buildJson(JsRequest request, CommandContext ctx, JSONObject jsonParam) {
		JSONObject rtn = null;
		try {
			try {
				// Reads "a" and discards the value.
				JsonUtil.optInt(jsonParam, "a", -999);
			} catch (Throwable e) {
			}
			
			// A null result throws in the switch, and the outer catch turns that into a null
			// response.
			ResultCode v = request.getResult(0);
			switch (v) {
			case Success:
				rtn = codeJson(0);
				break;
			case Exception:
				rtn = codeJson(3);
				break;
			default:
				rtn = codeJson(4);
				break;
			}
			
		}catch (Throwable e) {
			rtn = null;
		}
		return rtn;
	}
}
