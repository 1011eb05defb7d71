/*
 * Answers any command that has no dedicated handler. It ignores the request and arguments and
 * always tries to return code 4.
 */
package com.brisaria.mobile.common.web.jsbridge.handler.general;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;

import org.json.JSONObject;

/**
 * 无法识别命令代理类
 */
public final class UnsupportedCommand extends JsonParamHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext,
            JSONObject args) {
        // Stays null only if codeJson throws, since the catch swallows the error.
        JSONObject result = null;

        try {
            result = codeJson(4);
        } catch (Throwable e) {}

        return result;
    }

}
