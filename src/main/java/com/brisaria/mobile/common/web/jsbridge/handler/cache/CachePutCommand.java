/*
 * Writes one cache entry from a bridge call. It takes the key from "a", the data from "b" and an
 * expiry from "c", and stores them through the CacheStore for the request's Context. A missing
 * request or Context gives code 3, a missing key or data gives code 2, and the putEntry result
 * chooses code 0 or 3.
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
 * 添加缓存数据命令处理类
 */
public final class CachePutCommand extends JsonParamHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext,
            JSONObject args) {
        // Returned as null if anything in the try block throws.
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

            // 获取缓存查询键值和缓存原始数据
            String cacheKey = JsonUtil.optString(args, "a", null);
            if (cacheKey == null) {
                result = codeJson(2);
                return result;
            }

            String cacheData = JsonUtil.optString(args, "b", null);
            if (cacheData == null) {
                result = codeJson(2);
                return result;
            }

            // 获取缓存过期时间
            long time = JsonUtil.optLong(args, "c", 0L) * 1000L;
            if (time < 0) {
                time = -1;
            }

            // 添加缓存数据
            CacheStore cache = CacheStore.getInstance(context);
            // The store's boolean alone separates code 0 from code 3. The same key, data and
            // expiry are passed through without further checks.
            if (cache.putEntry(cacheKey, cacheData, time)) {
                result = codeJson(0);
            } else {
                result = codeJson(3);
            }

        } catch (Throwable e) {}

        return result;
    }

}
