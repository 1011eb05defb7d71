/*
 * Builds a ShortcutInfo from the JavaScript payload and, when DeviceUtil reports the device can
 * install shortcuts, posts a CreateShortcutTask through the CommandContext's UI-thread runner.
 * Code 0 means only that the task was posted; creation runs later, and its failures are swallowed
 * inside the task. A missing request or Context gives 3, and a missing target URL "a" gives 2.
 */
package com.brisaria.mobile.common.jsbridge.handler2;

import android.content.Context;

import com.brisaria.mobile.common.util.device.DeviceUtil;
import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;
import com.brisaria.mobile.common.core.jsbridge.shortcut.model.ShortcutInfo;

import org.json.JSONObject;

public final class CreateShortcutHandler extends JsonParamHandler {
    @Override
    protected JSONObject buildJson(JsRequest jsRequest,
                                   CommandContext commandContext, JSONObject jsonObject) {
        JSONObject jsonResult = null;
        try {
            do {
                if (jsRequest == null) {
                    jsonResult = this.codeJson(3);
                    break;
                }
                Context context = jsRequest.getContext();
                if (context == null) {
                    jsonResult = this.codeJson(3);
                    break;
                }

                String targetUrl = JsonUtil.getString(jsonObject, "a", null);
                if (targetUrl == null) {
                    jsonResult = this.codeJson(2);
                    break;
                }

                // The id "b" may be null; the title "c" falls back to a fixed default string.
                String id = JsonUtil.getString(jsonObject, "b", null);
                String title = JsonUtil.getString(jsonObject, "c", "网页快捷方式");
                String icon = null;
                String url = null;

                // Inner do/while(false): icon and url come from the optional "d" object, and url
                // is read only when an icon is present, so a url without an icon stays null.
                do {
                    try {
                        JSONObject other = JsonUtil.getJSONObject(jsonObject, "d", null);
                        if (other == null) {
                            break;
                        }
                        icon = JsonUtil.getString(other, "a", null);
                        if (icon == null) {
                            break;
                        }

                        url = JsonUtil.getString(other, "b", null);
                    } catch (Throwable ignored) {
                    }
                } while (false);

                // The push URL "e" and key "f" are optional and are passed on as null when absent.
                String pushUrl = JsonUtil.getString(jsonObject, "e", null);
                String shortKey = JsonUtil.getString(jsonObject, "f", null);

                ShortcutInfo shortcut = new ShortcutInfo();
                shortcut.setPushUrl(pushUrl);
                shortcut.setIcon(icon);
                shortcut.setUrl(url);
                shortcut.setId(id);
                shortcut.setTitle(title);
                shortcut.setTargetUrl(targetUrl);
                shortcut.setShortKey(shortKey);

                // If the device check fails or the runner refuses the task, the answer is 3 and
                // nothing is created.
                if (DeviceUtil.canInstallShortcut(context)) {
                    // The task carries this handler, the request's Context and the filled
                    // shortcut, and runs on the UI thread.
                    boolean posted = commandContext.js_SDK_Handler_RunOnUIThread(new CreateShortcutTask(this, context, shortcut));
                    if (posted) {
                        jsonResult = this.codeJson(0);
                    } else {
                        jsonResult = this.codeJson(3);
                    }
                } else {
                    jsonResult = this.codeJson(3);
                }
            } while (false);
        } catch (final Throwable ignore) {
        }
        return jsonResult;
    }
}
