/*
 * Builds a download request for one app from the JS parameters, hands it to
 * jsRequest.requestDownload, and turns the returned HandleResult into the reply code. Object "a"
 * carries optional callback settings, "b" describes the download, and "c" holds optional dialog
 * fields for a DownloadRequest. Required fields in "b" are checked in a fixed order, and a missing
 * one leaves code 2 without calling requestDownload. Unlike the sibling handlers, a null request
 * or context returns null rather than code 3.
 */
package com.brisaria.mobile.common.core.jsbridge.handler.action;

import android.content.Context;

import com.brisaria.mobile.common.core.jsbridge.CallbackConfig;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.DownloadRequest;
import com.brisaria.mobile.common.core.jsbridge.HandleResult;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.core.jsbridge.RequestParams;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;
import com.brisaria.mobile.common.core.update.model.AdSettings;
import com.brisaria.mobile.common.update.model.AppInfo;
import com.brisaria.mobile.common.update.model.InstallStatus;
import com.brisaria.mobile.common.core.update.model.UpdateApp;
import com.brisaria.mobile.common.update.model.UpdateInfo;
import com.brisaria.mobile.common.util.json.JsonUtil;

import org.json.JSONObject;

/**
 * 根据参数发起应用下载
 */
public final class DownloadHandler extends JsonParamHandler {
    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext, JSONObject jsonObject) {
        try {
            if (jsRequest == null) {
                return null;
            }
            // Starts at 2, so every rejection branch below ends with code 2 unless requestDownload
            // is reached.
            int resultCode = 2;
            Context context = jsRequest.getContext();
            if (context != null) {
                DownloadRequest requestJson = null;
                JSONObject downloadJson = JsonUtil.optJson(jsonObject, "b", (JSONObject) null);
                // Without "b" there is nothing to download, so code 2 is returned before the
                // optional objects are read.
                if (downloadJson == null) {
                    return codeJson(resultCode);
                }
                long callbackDelay = 0;
                String callback = null, downloadMark = null;
                JSONObject extraJson = JsonUtil.optJson(jsonObject, "a", (JSONObject) null);
                if (extraJson != null) {
                    callback = JsonUtil.optString(extraJson, "a", (String) null);
                    callbackDelay = JsonUtil.optLong(extraJson, "b", 0L);
                    downloadMark = JsonUtil.optString(extraJson, "c", (String) null);
                }
                // The dialog request is attached later only if DownloadRequest.isValid accepts it;
                // an absent or invalid "c" leaves params without a download request.
                JSONObject dialogJson = JsonUtil.optJson(jsonObject, "c", (JSONObject) null);
                if (dialogJson != null) {
                    String appName = JsonUtil.optString(dialogJson, "a", (String) null);
                    String appIconUrl = JsonUtil.optString(dialogJson, "b", (String) null);
                    String appSloganStr = JsonUtil.optString(dialogJson, "c", (String) null);
                    String appPubId = JsonUtil.optString(dialogJson, "d", (String) null);
                    requestJson = new DownloadRequest();
                    requestJson.setAppName(appName);
                    requestJson.setIconUrl(appIconUrl);
                    requestJson.setSlogan(appSloganStr);
                    requestJson.setAppPubId(appPubId);
                }
                // A callback name given without a download mark is rejected with code 2. Parsing
                // continues when there is no callback, or when a mark is present. For example,
                // callback "cb" with no mark yields code 2.
                if (callback == null || downloadMark != null) {
                    // Required fields are checked in this order: version code "a" above 0, name
                    // "c", package name "d", then URL "g". If any one is missing, the result is
                    // code 2.
                    int versionCode = JsonUtil.optInt(downloadJson, "a", -1);
                    if (versionCode > 0) {
                        int versionOrder = JsonUtil.optInt(downloadJson, "b", 0);
                        String name = JsonUtil.optString(downloadJson, "c", (String) null);
                        if (name != null) {
                            String packageName = JsonUtil.optString(downloadJson, "d", (String) null);
                            if (packageName != null) {
                                // "e" is stored as the update's version code, separate from the
                                // "a" value that goes to UpdateApp's constructor together with
                                // order "b".
                                int downloadedVersionCode = JsonUtil.optInt(downloadJson, "e", 0);
                                // "f" and "m" default to 1, so ready and autoInstall are true
                                // unless the page sends another number; "q" defaults to true.
                                boolean ready = JsonUtil.optInt(downloadJson, "f", 1) == 1;
                                String downloadUrl = JsonUtil.optString(downloadJson, "g", (String) null);
                                if (downloadUrl != null) {
                                    String md5 = JsonUtil.optString(downloadJson, "h", (String) null);
                                    String iconUrl = JsonUtil.optString(downloadJson, "i", (String) null);
                                    // Size "j" defaults to 0 and install type "l" to -1, and both
                                    // are passed on as given.
                                    int updateSize = JsonUtil.optInt(downloadJson, "j", 0);
                                    String sloganStr = JsonUtil.optString(downloadJson, "k", (String) null);
                                    int installType = JsonUtil.optInt(downloadJson, "l", -1);
                                    boolean autoInstall = JsonUtil.optInt(downloadJson, "m", 1) == 1;
                                    String appPubId = JsonUtil.optString(downloadJson, "n", (String) null);
                                    String privacyPolicyUrl = JsonUtil.optString(downloadJson, "o", (String) null);
                                    String bannerUrl = JsonUtil.optString(downloadJson, "p", (String) null);
                                    boolean isStartActivity = JsonUtil.optBoolean(downloadJson, "q", true);

                                    UpdateApp updateApp = new UpdateApp(versionCode, versionOrder);
                                    AppInfo info = new AppInfo();
                                    info.setName(name);
                                    info.setPackageName(packageName);
                                    info.setIconUrl(bannerUrl);
                                    updateApp.setAppInfo(info);

                                    AdSettings adSet = new AdSettings();
                                    adSet.setPrivacyPolicyUrl(privacyPolicyUrl);
                                    updateApp.setAdSettings(adSet);

                                    UpdateInfo update = new UpdateInfo();
                                    update.setUrl(downloadUrl);
                                    update.setMd5(md5);
                                    update.setSize(updateSize);
                                    update.setVersionCode(downloadedVersionCode);
                                    updateApp.setUpdateInfo(update);

                                    InstallStatus status = new InstallStatus();
                                    status.setReady(ready);
                                    updateApp.setInstallStatus(status);

                                    // The status is first set from the page's ready flag, then
                                    // checkInstalled is run against the device for packageName
                                    // before the app goes into params.
                                    status.checkInstalled(context, packageName);
                                    RequestParams params = new RequestParams();
                                    params.setUpdateApp(updateApp);
                                    params.setInstallType(installType);
                                    params.setIconUrl(iconUrl);
                                    params.setSlogan(sloganStr);
                                    params.setAutoInstall(autoInstall);
                                    params.setAppPubId(appPubId);
                                    params.setStartActivity(isStartActivity);
                                    if (requestJson != null && requestJson.isValid()) {
                                        params.setDownloadRequest(requestJson);
                                    }
                                    // CallbackConfig takes the delay, mark and callback in that
                                    // order. UnSupport maps to code 4, Success to 0, and any other
                                    // HandleResult to 3.
                                    HandleResult handleResult = jsRequest.requestDownload(params, new CallbackConfig(callbackDelay, downloadMark, callback));
                                    switch (handleResult) {
                                        case UnSupport:
                                            resultCode = 4;
                                            break;
                                        case Success:
                                            resultCode = 0;
                                            break;
                                        default:
                                            resultCode = 3;
                                            break;
                                    }
                                } else {
                                    resultCode = 2;
                                }
                            } else {
                                resultCode = 2;
                            }
                        } else {
                            resultCode = 2;
                        }
                    } else {
                        resultCode = 2;
                    }
                } else {
                    resultCode = 2;
                }
            } else {
                // A null context returns null, not a code.
                return null;
            }
            return codeJson(resultCode);
        } catch (Throwable ex) {
        }
        return null;
    }
}
