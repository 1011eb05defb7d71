/*
 * Checks package "a" against the int value "b" through InstalledAppUtils.checkInstalled and
 * reports the result as d.a of 1 or 0 under code 0. A missing request or context returns code 3, a
 * missing package name returns code 2, and any throwable yields null.
 */
package com.brisaria.mobile.common.core.jsbridge.handler.action;

import android.content.Context;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;
import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.util.pkg.InstalledAppUtils;

import org.json.JSONObject;

/**
 * 检查安装
 */
public final class CheckInstalledHandler extends JsonParamHandler {
    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext, JSONObject jsonObject) {
        try {
            if (jsRequest == null) {
                return codeJson(3);
            }
            Context context = jsRequest.getContext();
            if (context == null) {
                return codeJson(3);
            }
            String pkgName = JsonUtil.optString(jsonObject, "a", (String) null);
            if (pkgName == null) {
                return codeJson(2);
            }
            // "b" defaults to 0 when absent; checkInstalled alone decides what that int means.
            boolean conditionsMet = InstalledAppUtils.checkInstalled(context, pkgName,
                    JsonUtil.optInt(jsonObject, "b", 0));
            // Both branches return code 0 and differ only in d.a, so callers must read d.a, not
            // the code, to learn the outcome.
            if (conditionsMet) {
                JSONObject result = codeJson(0);
                JSONObject dJson = new JSONObject();
                dJson.put("a", 1);
                result.put("d", dJson);
                return result;
            } else {
                JSONObject result = codeJson(0);
                JSONObject dJson = new JSONObject();
                dJson.put("a", 0);
                result.put("d", dJson);
                return result;
            }
        } catch (Throwable ex) {

        }
        return null;
    }
}
