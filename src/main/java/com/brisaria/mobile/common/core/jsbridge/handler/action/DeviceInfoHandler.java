/*
 * Answers a JS request that carries no parameters. It returns the host app's package name, version
 * code, version name and label under d.a, and the Android ID and channel from AppEnv under d.b.
 * Because it extends JsonResponseHandler, no request JSON is read. A missing request or context
 * gives code 3.
 */
package com.brisaria.mobile.common.core.jsbridge.handler.action;

import android.content.Context;

import com.brisaria.mobile.common.base.env.AppEnv;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonResponseHandler;
import com.brisaria.mobile.common.util.pkg.AppLabelInfo;
import com.brisaria.mobile.common.util.pkg.PackageInfoUtils;

import org.json.JSONObject;

/**
 * 查询部分应用及设备信息
 */
public class DeviceInfoHandler extends JsonResponseHandler {
    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext) {
        try {
            if (jsRequest == null) {
                return codeJson(3);
            }
            Context context = jsRequest.getContext();
            if (context == null) {
                return codeJson(3);
            }
            JSONObject result = codeJson(0);
            JSONObject dJson = new JSONObject();
            JSONObject appJson = new JSONObject();
            appJson.put("pn", context.getPackageName());
            appJson.put("vc", AppEnv.getVersionCode(context));
            appJson.put("vn", AppEnv.getVersionName(context));
            // The label lookup has its own catch, so a failure there only leaves out "an" instead
            // of making the whole reply null.
            try {
                AppLabelInfo appInfo = PackageInfoUtils.getAppLabelInfo(context, context.getPackageName());
                if (appInfo != null) {
                    appJson.put("an", appInfo.getAppName());
                }
            } catch (Throwable appInfoEx) {
            }
            dJson.put("a", appJson);

            JSONObject deviceJson = new JSONObject();
            // Unlike the label lookup, a throw from AppEnv here reaches the outer catch and makes
            // the reply null. A null id or channel simply leaves its key out, because
            // JSONObject.put with null removes the key.
            deviceJson.put("aid", AppEnv.getAndroidId(context));

            deviceJson.put("chn", AppEnv.getChannel(context));
            dJson.put("b", deviceJson);
            result.put("d", dJson);

            return result;
        } catch (Throwable ex) {
        }
        return null;
    }
}
