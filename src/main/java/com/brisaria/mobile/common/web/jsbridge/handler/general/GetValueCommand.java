/*
 * Returns a preset value chosen by key. It reads the key from "a" and a default from "b", asks the
 * JsRequest for the value, and replies with code 0 and the string under "d". A missing request
 * gives code 3, and so does a null lookup result. A missing key gives code 2.
 */
package com.brisaria.mobile.common.web.jsbridge.handler.general;

import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;

import org.json.JSONObject;

/**
 * 获取预设值命令处理类
 */
public final class GetValueCommand extends JsonParamHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext,
            JSONObject args) {
        JSONObject result = null;

        try {
            if (jsRequest == null) {
                result = codeJson(3);
                return result;
            }

            // 获取预设值索引键值
            String key = JsonUtil.optString(args, "a", null);
            if (key == null) {
                result = codeJson(2);
                return result;
            }

            // 获取默认值
            String defVal = JsonUtil.optString(args, "b", "");

            // 获取预设值
            String data = jsRequest.getValue(key, defVal);
            // A null here comes from the request's own lookup, not from a missing default. It is
            // reported as code 3.
            if (data == null) {
                result = codeJson(3);
                return result;
            }

            // 序列化结果
            result = codeJson(0);
            result.put("d", data);
        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

}
