/*
 * Turns a JavaScript batch-share request into a SharePageGroup, hands it to JsRequest.execute, and
 * answers with a code JSON. The payload's array "a" holds one object per page. Each page's URL,
 * optional cookie and storage strings, title, icon, comment, image, share type and share flag are
 * copied into a SharePage. Before that, any cookie or storage string is stored in CookieCache and
 * JsCache, keyed by that page's URL. The optional "b" string becomes the group text. A Throwable
 * thrown anywhere is swallowed, and the method then returns null.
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

import org.json.JSONArray;
import org.json.JSONObject;

public final class BatchOpenHandler extends JsonParamHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext, JSONObject jsonObject) {
        JSONObject json = null;

        try {
            // The do/while(false) block lets each failed precondition set a code and break
            // straight to the single return.
            do {
                if (jsRequest == null) {
                    json = this.codeJson(3);
                    break;
                }
                // An Activity is required even though this method never reads it afterwards;
                // without one the call answers 3 before any cache is written.
                if (jsRequest.getActivity() == null) {
                    json = this.codeJson(3);
                    break;
                }
                // Only a missing "a" array gives code 2; an empty array passes, and an empty group
                // is executed.
                JSONArray extras = JsonUtil.getJSONArray(jsonObject, "a", null);
                if (extras == null) {
                    json = this.codeJson(2);
                    break;
                }
                SharePageGroup request = new SharePageGroup();

                String text = JsonUtil.getString(jsonObject, "b", null);
                if (text != null) {
                    request.setText(text);
                }

                // Entries that are not objects are skipped. An object lacking "a" stops the whole
                // batch with code 2 through a direct return; caches already written for earlier
                // entries stay written, and nothing is executed.
                for (int i = 0; i < extras.length(); i++) {
                    JSONObject itemJson = JsonUtil.getJSONObject(extras, i, null);
                    if (itemJson == null) {
                        continue;
                    }
                    String shareUrl = JsonUtil.getString(itemJson, "a", null);
                    if (shareUrl == null) {
                        return this.codeJson(2);
                    }
                    // The optional "b" object supplies the cookie, storage string, title and icon
                    // under its keys a to d.
                    JSONObject storage = JsonUtil.getJSONObject(itemJson, "b", null);
                    String cookie = JsonUtil.getString(storage, "a", null);
                    String settingStorage = JsonUtil.getString(storage, "b", null);
                    String title = JsonUtil.getString(storage, "c", null);
                    String iconUrl = JsonUtil.getString(storage, "d", null);

                    // The comment defaults to an empty string, while the image, title and icon
                    // default to null; the share type and share flag default to 0.
                    String comment = JsonUtil.getString(itemJson, "e", "");
                    String imageUrl = JsonUtil.getString(itemJson, "f", null);
                    int shareType = JsonUtil.getInt(itemJson, "c", 0);
                    JSONObject other = JsonUtil.getJSONObject(itemJson, "d", null);

                    int shareFlag = 0;
                    if (other != null) {
                        shareFlag = JsonUtil.getInt(other, "a", 0);
                    }

                    // Cache writes are best-effort: a failure here is swallowed so the page is
                    // still added to the group.
                    try {
                        if (cookie != null) {
                            CookieCache.getInstance().store(shareUrl, cookie);
                        }

                        if (settingStorage != null) {
                            JsCache.getInstance().store(shareUrl, settingStorage);
                        }
                    } catch (Throwable ignored) {
                    }

                    // Every page carries the id and name of the originating request.
                    SharePage lRequest = new SharePage(jsRequest.getId(), jsRequest.getName());
                    lRequest.setComment(comment);
                    lRequest.setExtra(imageUrl);
                    lRequest.setTitle(title);
                    lRequest.setIconUrl(iconUrl);
                    lRequest.setUrl(shareUrl);
                    lRequest.setShareType(shareType);
                    lRequest.setShareFlag(shareFlag);
                    request.addPage(lRequest);
                }
                // Success maps to 0 and UnSupport to 4; every other ResultCode keeps the initial
                // 3.
                ResultCode result = jsRequest.execute(request);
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
        } catch (Throwable ignored) {
        }
        return json;
    }
}
