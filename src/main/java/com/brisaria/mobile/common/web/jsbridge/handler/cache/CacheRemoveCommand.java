/*
 * Deletes one cache entry for a bridge call. It checks for the request, its Context and the key
 * under "a", then calls removeEntry on the CacheStore for that Context. It replies with code 0
 * whatever the removal returns. Code 3 covers a missing request or Context, and code 2 covers a
 * missing key.
 */
package com.brisaria.mobile.common.web.jsbridge.handler.cache;

import android.content.Context;

import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.entry.CacheStore;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;

import org.json.JSONObject;

/**
 * 删除缓存数据命令类
 */
public final class CacheRemoveCommand extends JsonParamHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext,
            JSONObject args) {
        // Stays null only when something in the try block throws.
        JSONObject result = null;

        try {
            if (jsRequest == null) {
                result = codeJson(3);
                return result;
            }

            Context context = jsRequest.getContext();
            if (context == null) {
                result = codeJson(3);
                return result;
            }

            // 获取数据查询键值
            String cacheKey = JsonUtil.optString(args, "a", null);
            if (cacheKey == null) {
                result = codeJson(2);
                return result;
            }

            // The store is fetched for each call from the request's Context, just as the other
            // cache commands do.
            CacheStore cache = CacheStore.getInstance(context);

            // 无论删除是否成功均返回成功
            if (cache.removeEntry(cacheKey)) {
                result = codeJson(0);
            } else {
                result = codeJson(0);
            }

        } catch (Throwable e) {}

        return result;
    }

}
