/*
 * Turns a JS request that lists several packages into UpdateApp models and hands them to a
 * BatchDownloadTask on a new thread, then answers the page at once. Object "a" supplies optional
 * callback settings (callback name, delay, mark), and array "b" supplies the apps. The reply only
 * says whether the work was started; later results come from the task, which gets the same
 * jsRequest and callback values.
 */
package com.brisaria.mobile.common.core.jsbridge.handler.action;

import android.content.Context;

import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;
import com.brisaria.mobile.common.core.jsbridge.task.download.BatchDownloadTask;
import com.brisaria.mobile.common.update.model.AppInfo;
import com.brisaria.mobile.common.update.model.InstallStatus;
import com.brisaria.mobile.common.core.update.model.UpdateApp;
import com.brisaria.mobile.common.update.model.UpdateInfo;
import com.brisaria.mobile.common.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批量
 */
public final class BatchDownloadHandler extends JsonParamHandler {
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
            String callback = null;
            long callbackDelay = 0;
            String downloadMark = null;
            // The "a" object is optional; without it the task gets a null callback, a zero delay
            // and a null mark.
            JSONObject extraJson = JsonUtil.optJson(jsonObject, "a", (JSONObject) null);
            if (extraJson != null) {
                callback = JsonUtil.optString(extraJson, "a", (String) null);
                callbackDelay = JsonUtil.optLong(extraJson, "b", 0L);
                downloadMark = JsonUtil.optString(extraJson, "c", (String) null);
            }
            JSONArray appsJson = JsonUtil.optJsonArray(jsonObject, "b", (JSONArray) null);
            if (appsJson == null) {
                return codeJson(2);
            }
            // An absent or empty "b" array returns code 2 before any model is built or any thread
            // starts.
            int count = appsJson.length();
            if (count <= 0) {
                return codeJson(2);
            }
            ArrayList<UpdateApp> updateApps = new ArrayList<UpdateApp>(count);
            for (int i = 0; i < count; i++) {
                // Entries that are not objects, or that lack package name "a", are skipped rather
                // than failing the batch, so three entries with one bad one yield two apps.
                JSONObject appInfoJson = JsonUtil.optJsonAt(appsJson, i, (JSONObject) null);
                if (appInfoJson != null) {
                    String pkg = JsonUtil.optString(appInfoJson, "a", (String) null);
                    if (pkg != null) {
                        int versionCode = JsonUtil.optInt(appInfoJson, "b", -1);
                        boolean ready = JsonUtil.optInt(appInfoJson, "c", 0) != 0;
                        // Each app's order comes from "d", defaulting to -999, and goes in as
                        // UpdateApp's first argument with a fixed 1 as the second.
                        int downloadOrder = JsonUtil.optInt(appInfoJson, "d", -999);
                        UpdateApp updateApp = new UpdateApp(downloadOrder, 1);

                        AppInfo info = new AppInfo();
                        info.setPackageName(pkg);
                        updateApp.setAppInfo(info);

                        // A version code of zero or less, including the -1 default, leaves the
                        // update info unset.
                        if (versionCode > 0) {
                            UpdateInfo update = new UpdateInfo();
                            update.setVersionCode(versionCode);
                            updateApp.setUpdateInfo(update);
                        }

                        InstallStatus status = new InstallStatus();
                        status.setReady(ready);
                        updateApp.setInstallStatus(status);

                        updateApps.add(updateApp);
                    }
                }
            }
            // Code 2 here means every entry was skipped.
            if (updateApps.size() <= 0) {
                return codeJson(2);
            }

            // The task runs on its own thread, so code 0 only means the task was started, not that
            // any download finished.
            Thread downloadThread = new Thread(new BatchDownloadTask(context, jsRequest, updateApps, callback, callbackDelay, downloadMark));
            downloadThread.start();

            return codeJson(0);
        } catch (Throwable ex) {
        }
        return null;
    }
}
