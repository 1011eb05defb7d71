/*
 * Opens package "a" in one of three ways chosen by "b". Mode 0 uses openApp or openAppWithVersion,
 * mode 1 uses launchApp, and mode 2 uses launchAppWithChooser with tip text "c". Version code "d"
 * goes to the version-aware calls. When a launch succeeds and the optional dialog fields in "e"
 * form a valid DownloadRequest, event 4 is sent through jsRequest before the reply. Every path
 * answers code 0, with d.a of 1 for a launch and 0 for none.
 */
package com.brisaria.mobile.common.core.jsbridge.handler.action;

import android.content.Context;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.DownloadRequest;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;
import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.util.pkg.InstalledAppUtils;

import org.json.JSONObject;

/**
 * 按指定方式打开应用
 */
public final class OpenAppHandler extends JsonParamHandler {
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

            // A missing "b" defaults to 1, and any value other than 0, 1 or 2 is rejected with
            // code 2, so every accepted value reaches one of the branches below.
            int openType = JsonUtil.optInt(jsonObject, "b", 1);
            if (openType != 0 && openType != 1 && openType != 2) {
                return codeJson(2);
            }
            // A missing "d" gives 0 here, but mode 0 tests for "d" directly instead of relying on
            // this default.
            int vc = JsonUtil.optInt(jsonObject, "d", 0);

            // The DownloadRequest is built even when "e" is absent, and isValid later decides
            // whether event 4 is sent. A throw while reading "e" only leaves its fields unset.
            DownloadRequest download = new DownloadRequest();
            try {
                JSONObject dialogJson = JsonUtil.optJson(jsonObject, "e", (JSONObject) null);
                if (dialogJson != null) {
                    String appName = JsonUtil.optString(dialogJson, "a", (String) null);
                    String appIconUrl = JsonUtil.optString(dialogJson, "b", (String) null);
                    String appSloganStr = JsonUtil.optString(dialogJson, "c", (String) null);
                    String appPubId = JsonUtil.optString(dialogJson, "d", (String) null);
                    download.setAppName(appName);
                    download.setIconUrl(appIconUrl);
                    download.setSlogan(appSloganStr);
                    download.setAppPubId(appPubId);
                }
            } catch (Throwable prefEx) {
            }
            if (openType == 0) {
                try {
                    // isNull is true for a missing or JSON-null "d". In that case mode 0 opens
                    // through openApp with no version; otherwise it falls through to
                    // openAppWithVersion with vc.
                    if (jsonObject.isNull("d")) {
                        if (InstalledAppUtils.openApp(context, pkgName)) {
                            try {
                                // Errors from sending the event are caught separately, so a launch
                                // that has already happened still reports d.a = 1.
                                if (download.isValid()) {
                                    jsRequest.sendEvent(4, download);
                                }
                            } catch (Throwable eventEx) {
                            }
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
                    }
                } catch (Throwable ex) {
                }
                // Reached when "d" is present, or when the block above throws before it returns.
                if (InstalledAppUtils.openAppWithVersion(context, pkgName, vc)) {
                    try {
                        if (download.isValid()) {
                            jsRequest.sendEvent(4, download);
                        }
                    } catch (Throwable eventEx) {
                    }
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
            } else if (openType == 1) {
                // Mode 1 passes the version code to launchApp and reports the outcome the same way
                // as mode 0.
                if (InstalledAppUtils.launchApp(context, pkgName, vc)) {
                    try {
                        if (download.isValid()) {
                            jsRequest.sendEvent(4, download);
                        }
                    } catch (Throwable eventEx) {
                    }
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
            } else if (openType == 2) {
                // Mode 2 shows a chooser, and the tip text falls back to the built-in string when
                // "c" is missing.
                String tips = JsonUtil.optString(jsonObject, "c", "选择打开方式");
                if (InstalledAppUtils.launchAppWithChooser(context, pkgName, vc, tips)) {
                    try {
                        if (download.isValid()) {
                            jsRequest.sendEvent(4, download);
                        }
                    } catch (Throwable eventEx) {
                    }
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
            }
        } catch (Throwable ex) {
        }
        return null;
    }
}
