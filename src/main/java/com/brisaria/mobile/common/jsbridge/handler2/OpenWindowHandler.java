/*
 * Opens a window for a URL. It reads the URL, optional cookie and storage strings, title, icon and
 * geometry from the JavaScript payload, and stores the cookie and storage string in CookieCache
 * and JsCache, keyed by the URL. It then fills a WindowRequest and passes it to JsRequest.execute.
 * Screen width, height and density from ScreenInfo for the request's Activity supply the default
 * position. The reply is a code JSON: 0 for Success, 4 for UnSupport, and 3 for everything else,
 * including a null request, a missing Activity and a missing URL.
 */
package com.brisaria.mobile.common.jsbridge.handler2;

import android.app.Activity;

import com.brisaria.mobile.common.util.device.ScreenInfo;
import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.ResultCode;
import com.brisaria.mobile.common.jsbridge.JsCache;
import com.brisaria.mobile.common.core.jsbridge.WindowRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;
import com.brisaria.mobile.common.core.jsbridge.CookieCache;

import org.json.JSONObject;

public final class OpenWindowHandler extends JsonParamHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext, JSONObject jsonObject) {
        JSONObject json = null;
        try {
            do {
                if (jsRequest == null) {
                    json = this.codeJson(3);
                    break;
                }
                Activity activity = jsRequest.getActivity();
                if (activity == null) {
                    json = this.codeJson(3);
                    break;
                }
                // Screen metrics are read before the URL check, so a missing Activity is reported
                // before a missing URL.
                ScreenInfo deviceScreenDensity = ScreenInfo.getInstance(activity);
                int screenWidth = deviceScreenDensity.getWidth();
                int screenHeight = deviceScreenDensity.getHeight();
                float density = deviceScreenDensity.getDensity();
                String url = JsonUtil.getString(jsonObject, "a", null);
                // A missing URL "a" yields code 3.
                if (url == null) {
                    json = this.codeJson(3);
                    break;
                }

                JSONObject storage = JsonUtil.getJSONObject(jsonObject, "b", null);
                String cookie = JsonUtil.getString(storage, "a", null);
                String localStorage = JsonUtil.getString(storage, "b", null);
                String title = JsonUtil.getString(storage, "c", null);
                String iconUrl = JsonUtil.getString(storage, "d", null);

                String pushUrl = JsonUtil.getString(jsonObject, "e", null);

                try {
                    if (cookie != null) {
                        CookieCache.getInstance().store(url, cookie);
                    }

                    if (localStorage != null) {
                        JsCache.getInstance().store(url, localStorage);
                    }
                } catch (Throwable ignored) {
                }

                int navigationStyle = JsonUtil.getInt(jsonObject, "c", 0);
                JSONObject geometry = JsonUtil.getJSONObject(jsonObject, "d", null);
                // -9999 marks an absent width or height; only a positive value counts as set when
                // the default position is derived.
                int width = JsonUtil.getInt(geometry, "a", -9999);
                int height = JsonUtil.getInt(geometry, "b", -9999);
                // With a width, the default x is the screen width minus that width minus 20
                // density units; without one it is the screen width minus 40 units. Example:
                // screen 1080, width 300 and density 3.0 give 1080 - 300 - 60 = 720, and with no
                // width, 1080 - 120 = 960.
                int defaultX = width > 0 ? (int) (screenWidth - width - 20.0F * density) : (int) (screenWidth - 40.0F * density);
                int x = JsonUtil.getInt(geometry, "c", defaultX);
                // Same rule vertically: screen height 1920, height 400 and density 3.0 give 1920 -
                // 400 - 60 = 1460, and with no height, 1920 - 120 = 1800.
                int defaultY = height > 0 ? (int) (screenHeight - height - 20.0F * density) : (int) (screenHeight - 40.0F * density);
                int y = JsonUtil.getInt(geometry, "d", defaultY);
                // The background color, shown flag and the two resize ratios default to 0, 1, 0.0
                // and 0.0.
                int backgroundColor = JsonUtil.getInt(geometry, "e", 0);
                int shown = JsonUtil.getInt(geometry, "f", 1);
                double resizeRatioWidth = JsonUtil.getDouble(geometry, "g", 0.0);
                double resizeRatioHeight = JsonUtil.getDouble(geometry, "h", 0.0);

                WindowRequest request = new WindowRequest(jsRequest.getId(), jsRequest.getName());
                request.setTitle(title);
                request.setIconUrl(iconUrl);
                request.setUrl(url);
                request.setNavigationStyle(navigationStyle);
                request.setWidth(width);
                request.setHeight(height);
                request.setX(x);
                request.setY(y);
                request.setResizeRatioWidth(resizeRatioWidth);
                request.setResizeRatioHeight(resizeRatioHeight);
                request.setBackgroundColor(backgroundColor);
                // The push URL "e" travels as the request's extra.
                request.setExtra(pushUrl);
                // The window is hidden only when "f" is exactly 0; an absent flag defaults to 1,
                // so the window is shown.
                request.setHidden(shown == 0);

                // Success maps to 0 and UnSupport to 4; any other ResultCode keeps 3.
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
