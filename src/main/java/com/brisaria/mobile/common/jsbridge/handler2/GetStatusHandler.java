/*
 * Reports the JsRequest's status as a code JSON and has no other effect: Success gives 0,
 * UnSupport gives 4, and any other status gives 3. A null request gives 3. A Throwable, including
 * the one a null status causes in the switch, is swallowed, and the method then returns null.
 */
package com.brisaria.mobile.common.jsbridge.handler2;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonResponseHandler;

import org.json.JSONObject;

public final class GetStatusHandler extends JsonResponseHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest,
                                   CommandContext commandContext) {
        JSONObject jsonObject = null;
        try {
            do {
                if (jsRequest == null) {
                    jsonObject = this.codeJson(3);
                    break;
                }

                int code = 3;
                switch (jsRequest.getStatus()) {
                    case UnSupport:
                        code = 4;
                        break;
                    case Success:
                        code = 0;
                        break;
                }

                jsonObject = this.codeJson(code);
            } while (false);
        } catch (Throwable ignored) {
        }

        return jsonObject;
    }
}
