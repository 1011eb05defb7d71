/*
 * Writes several cache entries in one bridge call. It reads an array under "a", turns each usable
 * element into a ParsedEntry carrying a value and an expiry, and passes the whole list to the
 * CacheStore for the request's Context in one putEntries call. A missing request or Context gives
 * code 3, a missing or empty array gives code 2, and the store's boolean result chooses code 0 or
 * 3.
 */
package com.brisaria.mobile.common.web.jsbridge.handler.cache;

import android.content.Context;

import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.entry.CacheStore;
import com.brisaria.mobile.common.jsbridge.entry.ParsedEntry;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批量添加缓存数据命令处理类
 */
public final class CacheBatchPutCommand extends JsonParamHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext,
            JSONObject args) {
        // Stays null if anything in the try block throws, because the catch leaves it untouched.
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

            // 获取缓存数据数组
            JSONArray ary = JsonUtil.optJSONArray(args, "a", null);
            if (ary == null) {
                result = codeJson(2);
                return result;
            }

            final int size = ary.length();
            // An array that is present but has no elements is rejected like a missing one, so the
            // store is never called for an empty request.
            if (size <= 0) {
                result = codeJson(2);
                return result;
            }

            // 遍历数据数组
            JSONObject item = null;
            List<ParsedEntry> items = new ArrayList<ParsedEntry>();
            // Elements that are not objects, lack a string "a" key or "b" value, or fail
            // ParsedEntry.isValid are skipped silently, so the list can hold fewer entries than
            // the array.
            for (int i = 0; i < size; i++) {
                item = JsonUtil.optJSONObject(ary, i, null);
                if (item != null) {
                    String cacheKey = JsonUtil.optString(item, "a", null);
                    if (cacheKey != null) {
                        String data = JsonUtil.optString(item, "b", null);
                        if (data != null) {
                            // A per-item "c" overrides the top-level "c", which defaults to 0. The
                            // value is scaled by 1000: "c" of 60 gives 60000. Any negative result
                            // is clamped to -1, for example -5 becomes -5000 and then -1, while 0
                            // stays 0.
                            long time = JsonUtil.optLong(item, "c", JsonUtil.optLong(args, "c", 0L)) * 1000L;
                            if (time < 0) {
                                time = -1;
                            }

                            ParsedEntry cacheItem = new ParsedEntry(cacheKey);
                            if (cacheItem.isValid()) {
                                cacheItem.setValue(data);
                                cacheItem.setExpiry(time);
                                items.add(cacheItem);
                            }
                        }
                    }
                }
            }

            // 进行缓存
            CacheStore cache = CacheStore.getInstance(context);
            // Every entry goes to the store in a single call, and only its boolean decides the
            // code. If all elements were skipped, the list is empty and the outcome rests on
            // putEntries alone.
            if (cache.putEntries(items)) {
                result = codeJson(0);
            } else {
                result = codeJson(3);
            }

        } catch (Throwable e) {}

        return result;
    }

}
