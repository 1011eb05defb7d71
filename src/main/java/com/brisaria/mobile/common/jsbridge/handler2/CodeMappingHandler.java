/*
 * Converts the ResultCode already held by the JsRequest into a code JSON and takes no action of
 * its own: Success gives 0, UnSupport gives 4, and any other value or a null request gives 3.
 * There is no catch, so an exception from the switch reaches the caller.
 */
package com.brisaria.mobile.common.jsbridge.handler2;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.ResultCode;
import com.brisaria.mobile.common.jsbridge.handler.JsonResponseHandler;

import org.json.JSONObject;

public final class CodeMappingHandler extends JsonResponseHandler {
	@Override
	protected JSONObject buildJson(JsRequest jsRequest,
			CommandContext commandContext) {
		int code = 3;
		if (jsRequest != null) {
            ResultCode result = jsRequest.getResultCode();
			switch (result) {
			case UnSupport:
				code = 4;
				break;
			case Success:
				code = 0;
				break;
			}
		}

		return this.codeJson(code);
	}
}
