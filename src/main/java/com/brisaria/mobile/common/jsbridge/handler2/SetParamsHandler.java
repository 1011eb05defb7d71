/*
 * Forwards four optional strings from the payload, under keys a to d, to the inherited host when
 * that host implements ParamsReceiver, and then answers 0. A null host, or one that does not
 * implement ParamsReceiver, gives 4. The JsRequest and CommandContext are neither checked nor
 * used. A Throwable from setParams is swallowed, and the method then returns null.
 */
package com.brisaria.mobile.common.jsbridge.handler2;

import com.brisaria.mobile.common.core.host.callback.ParamsReceiver;
import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;

import org.json.JSONObject;

public class SetParamsHandler extends JsonParamHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest,
                                   CommandContext commandContext, JSONObject jsonObject) {
        JSONObject jsonResult = null;
        try {
            do {
                if (this.host == null) {
                    jsonResult = this.codeJson(4);
                    break;
                }

                if (this.host instanceof ParamsReceiver) {
                    // Absent keys are passed on as null rather than rejected, so a call with an
                    // empty payload still answers 0.
                    String deviceId = JsonUtil.getString(jsonObject, "a", null);
                    String hardwareId = JsonUtil.getString(jsonObject, "b", null);
                    String auth = JsonUtil.getString(jsonObject, "c", null);
                    String miuiId = JsonUtil.getString(jsonObject, "d", null);
                    ((ParamsReceiver) this.host).setParams(deviceId, hardwareId, auth, miuiId);
                    jsonResult = this.codeJson(0);
                    break;
                }

                jsonResult = this.codeJson(4);
            } while (false);
        } catch (Throwable ignored) {
        }

        return jsonResult;
    }
}
