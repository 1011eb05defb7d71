/*
 * Looks up package "a" through PackageInfoUtils.getPackageInfo and returns code 0. When the
 * package is found, d.a echoes the name, d.b holds the version code, d.c the version name, and d.d
 * is 1. When no info comes back, only d.a and d.d = 0 are present. A missing request or context
 * gives code 3, and a missing name gives code 2.
 */
package com.brisaria.mobile.common.core.jsbridge.handler.action;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;
import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.util.pkg.PackageInfoUtils;

import org.json.JSONObject;

/**
 * 获取app安装包信息
 */
public final class PackageInfoHandler extends JsonParamHandler {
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

            JSONObject result = codeJson(0);
            JSONObject dJson = new JSONObject();
            dJson.put("a", pkgName);

            PackageInfo pinfo = PackageInfoUtils.getPackageInfo(context, pkgName);
            // A package that is not found is not an error; the code stays 0, so callers must read
            // d.d. A null versionName leaves "c" out, because JSONObject.put with null removes the
            // key.
            if (pinfo != null) {
                dJson.put("b", pinfo.versionCode);
                dJson.put("c", pinfo.versionName);
                dJson.put("d", 1);
            } else {
                dJson.put("d", 0);
            }
            result.put("d", dJson);
            return result;
        } catch (Throwable ex) {

        }
        return null;
    }
}
