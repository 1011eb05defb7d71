/*
 * Reads one cache entry for a bridge call. It looks up the key under "a" in the CacheStore for the
 * request's Context and answers with code 0 plus a nested object. That object holds the value and
 * a flag telling whether an entry was found. Only a missing request, Context or key produces an
 * error code, so a cache miss still counts as success.
 */
package com.brisaria.mobile.common.web.jsbridge.handler.cache;

import android.content.Context;

import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.entry.CacheStore;
import com.brisaria.mobile.common.jsbridge.entry.ParsedEntry;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;

import org.json.JSONObject;

/**
 * 查询缓存数据命令处理类
 */
public final class CacheQueryCommand extends JsonParamHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext,
            JSONObject args) {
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

            // 从缓存中获取数据
            CacheStore cache = CacheStore.getInstance(context);
            ParsedEntry item = cache.getEntry(cacheKey);

            // Code 0 is set before the data object is filled in. Any later exception replaces the
            // whole result with null, so a half-built reply is never returned.
            result = codeJson(0);

            // 序列化数据
            JSONObject data = new JSONObject();
            // On a miss, "a" is an empty string and "b" is 1. On a hit, "a" is the stored value
            // and "b" is 0. Callers must read "b" to tell a miss apart from an entry whose stored
            // value is empty.
            if (item == null) {
                data.put("a", "");
                data.put("b", 1);
            } else {
                data.put("a", item.getValue());
                data.put("b", 0);
            }
            result.put("d", data);
        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

}
