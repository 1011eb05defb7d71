/*
 * Registers a JavaScript balance callback from the request and answers with the current points
 * balance, so the page gets the value now and later changes through JsPointsNotifier.
 */
package com.brisaria.mobile.common.offers.points.bridge.task;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;
import com.brisaria.mobile.common.offers.points.service.balance.JsPointsNotifier;
import com.brisaria.mobile.common.offers.points.service.balance.PointsStore;
import com.brisaria.mobile.common.utils.json.JsonUtil;

import org.json.JSONObject;

public final class CacheOffersTask extends JsonParamHandler {


	@Override
	protected JSONObject buildJson(JsRequest request, CommandContext ctx, JSONObject jsonParam) {
		JSONObject rtn = null;
		try {
			// Registration sits in its own try so that a bad callback or URL still lets the
			// balance be returned.
			try {
				String callbackJs = JsonUtil.optString(jsonParam, "a", (String)null); 
				String url = JsonUtil.optString(jsonParam, "b", (String)null); 
				JsPointsNotifier.getInstance().registerScript(url, callbackJs);
			} catch (Throwable e) {
			}
			
			try{
				rtn = codeJson(0);
				JSONObject result = new JSONObject();
				// The response shape is {"d": {"a": balance}} on top of the code 0 object, and any
				// failure here returns null instead.
				result.put("a", PointsStore.getInstance(request.getContext()).getBalance());
				rtn.put("d", result);
			}catch (Throwable e) {
				rtn = null;
			}			
		}catch (Throwable e) {
		}
		return rtn;
	}
}
