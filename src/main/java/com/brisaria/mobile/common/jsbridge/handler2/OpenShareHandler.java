/*
 * Shares one page and answers with a code JSON. It reads the URL and its details from the
 * JavaScript payload and stores any cookie and storage string in CookieCache and JsCache, keyed by
 * that URL. It then wraps a single SharePage in a SharePageGroup and passes the group to
 * JsRequest.execute. The payload keys match one element of BatchOpenHandler's array, but no
 * Activity is required here. The codes are 2 for a missing URL "a", 3 for a null request or an
 * unmapped ResultCode, 4 for UnSupport and 0 for Success.
 */
package com.brisaria.mobile.common.jsbridge.handler2;

import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.ResultCode;
import com.brisaria.mobile.common.jsbridge.JsCache;
import com.brisaria.mobile.common.core.jsbridge.SharePage;
import com.brisaria.mobile.common.core.jsbridge.SharePageGroup;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;
import com.brisaria.mobile.common.core.jsbridge.CookieCache;

import org.json.JSONObject;

public final class OpenShareHandler extends JsonParamHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext, JSONObject jsonObject) {
        JSONObject json = null;
        try {
            do {
                if (jsRequest == null) {
                    json = this.codeJson(3);
                    break;
                }

                String shareUrl = JsonUtil.getString(jsonObject,
                        "a", null);
                if (shareUrl == null) {
                    json = this.codeJson(2);
                    break;
                }
                // The optional object "b" supplies the cookie, storage string, title and icon
                // under its keys a to d.
                JSONObject extra = JsonUtil.getJSONObject(jsonObject,
                        "b", null);
                String cookie = JsonUtil.getString(extra,
                        "a", null);
                String setLocalStorage = JsonUtil.getString(extra,
                        "b", null);
                String title = JsonUtil.getString(extra,
                        "c", null);
                String iconUrl = JsonUtil.getString(extra,
                        "d", null);
                // The share type "c" and the flag at "d"."a" default to 0; the comment "e"
                // defaults to an empty string and the image "f" to null.
                int shareType = JsonUtil.getInt(jsonObject,
                        "c", 0);
                JSONObject params = JsonUtil.getJSONObject(jsonObject,
                        "d", null);
                int shareFlag = 0;
                if (params != null) {
                    shareFlag = JsonUtil.getInt(params,
                            "a", 0);
                }

                String comment = JsonUtil.getString(jsonObject, "e", "");
                String imageUrl = JsonUtil.getString(jsonObject, "f", null);

                // Cache failures are swallowed so the share still goes ahead; both writes happen
                // before execute runs.
                try {
                    if (cookie != null) {
                        CookieCache.getInstance().store(shareUrl, cookie);
                    }

                    if (setLocalStorage != null) {
                        JsCache.getInstance().store(shareUrl,
                                setLocalStorage);
                    }
                } catch (Throwable ignored) {
                }

                SharePageGroup shareResult = new SharePageGroup();
                // The page carries the originating request's id and name.
                SharePage sharePage = new SharePage(jsRequest.getId(), jsRequest.getName());
                sharePage.setComment(comment);
                sharePage.setTitle(title);
                sharePage.setIconUrl(iconUrl);
                sharePage.setUrl(shareUrl);
                sharePage.setShareType(shareType);
                sharePage.setExtra(imageUrl);
                sharePage.setShareFlag(shareFlag);

                shareResult.addPage(sharePage);

                // Success maps to 0 and UnSupport to 4; any other ResultCode keeps 3.
                ResultCode result = jsRequest.execute(shareResult);
                int code = 3;
                switch (result) {
                    case UnSupport:
                        code = 4;
                        break;
                    case Success:
                        code = 0;
                        break;
                }
                json = this.codeJson(code);
            } while (false);
        } catch (Throwable ex) {
        }
        return json;
    }
}
