/*
 * Reports whether the inherited host can show an ad right now, answering code 4 when there is no
 * host or the host is not an AdDisplayHost.
 */
package com.brisaria.mobile.common.offers.points.bridge.task;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;
import com.brisaria.mobile.common.offers.display.AdDisplayHost;
import com.brisaria.mobile.common.utils.json.JsonUtil;

import org.json.JSONObject;

public final class CanShowAdTask extends JsonParamHandler {


	@Override
	protected JSONObject buildJson(JsRequest request, CommandContext ctx, JSONObject jsonParam) {
		JSONObject rtn = null;
		try {
			try {
				// The "a" value is read but its result is discarded.
				JsonUtil.optInt(jsonParam, "a", -999);
			} catch (Throwable e) {
			}
			
			try {
				if(host == null){
					rtn = codeJson(4);
				}else if(host instanceof AdDisplayHost){
					boolean canShow = ((AdDisplayHost)host).canShowAdNow();
					rtn = codeJson(0);
					JSONObject result = new JSONObject();
					// The boolean is sent as 1 or 0 under "d"."a", so the answer is {"d":{"a":1}}
					// when an ad can be shown.
					result.put("a", canShow ?  1 : 0);
					rtn.put("d", result);
				}else{
					rtn = codeJson(4);
				}
			} catch (Throwable e) {
				rtn = null;
			}
			
		}catch (Throwable e) {
		}
		return rtn;
	}
}
