/*
 * Sends a page message. It reads the URL "a", an optional cookie, storage string, title and icon
 * from object "b", and a custom string "c". It stores the cookie and storage string in CookieCache
 * and JsCache, keyed by the URL, and passes a SharePage, typed as PageRequest, straight to
 * JsRequest.execute without a group. Code 2 marks a missing URL, 3 a null request or any unmapped
 * result, 0 Success and 4 UnSupport.
 */
package com.brisaria.mobile.common.jsbridge.handler2;

import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.core.jsbridge.PageRequest;
import com.brisaria.mobile.common.jsbridge.ResultCode;
import com.brisaria.mobile.common.jsbridge.JsCache;
import com.brisaria.mobile.common.core.jsbridge.SharePage;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;
import com.brisaria.mobile.common.core.jsbridge.CookieCache;

import org.json.JSONObject;

public final class SendMessageHandler extends JsonParamHandler {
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
                // "c" is read as a string and becomes the page's extra; here it is custom data,
                // not the share type that OpenShareHandler reads from the same key.
                String customData = JsonUtil.getString(jsonObject,
                        "c", null);

                // Cache failures are swallowed so the message is still sent; both writes happen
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

                // Only the title, icon, url and extra are set; the comment, share type and share
                // flag keep whatever SharePage starts with.
                PageRequest sms = new SharePage(jsRequest.getId(), jsRequest.getName());
                sms.setTitle(title);
                sms.setIconUrl(iconUrl);
                sms.setUrl(shareUrl);
                sms.setExtra(customData);
                // The page is executed as a single PageRequest rather than inside a
                // SharePageGroup.
                ResultCode resultCode = jsRequest.execute(sms);

                int code = 3;
                // Success maps to 0 and UnSupport to 4; other results keep 3.
                switch (resultCode) {
                    case Success: {
                        code = 0;
                    }
                    break;
                    case UnSupport: {
                        code = 4;
                    }
                    break;
                }
                json = this.codeJson(code);
            } while (false);
        } catch (Throwable ignore) {
        }
        return json;
    }
}
