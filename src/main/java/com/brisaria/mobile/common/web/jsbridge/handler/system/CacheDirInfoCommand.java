/*
 * Reports cache directory details to the page. It reads the absolute path of the Context's cache
 * directory, a cache size from StorageUtils and an available cache size for the Context. These go
 * into a nested object under "d" with code 0. A missing request or Context gives code 3, and any
 * exception gives null.
 */
package com.brisaria.mobile.common.web.jsbridge.handler.system;

import android.content.Context;

import com.brisaria.mobile.common.util.system.StorageUtils;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonResponseHandler;

import org.json.JSONObject;

/**
 * 获取缓存目录信息命令处理类
 */
public final class CacheDirInfoCommand extends JsonResponseHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext) {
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

            // 获取缓存目录信息
            String cache = context.getCacheDir().getAbsolutePath();
            // Unlike the available size on the next line, this size is read without the Context.
            long cacheSize = StorageUtils.getCacheSize();
            long cacheAvailable = StorageUtils.getAvailableCacheSize(context);

            // 序列化结果
            result = codeJson(0);

            final JSONObject data = new JSONObject();
            // When the path is null, key "a" is left out of the reply instead of being sent as
            // null. Keys "b" and "c" are always present.
            if (cache != null) {
                data.put("a", cache);
            }
            data.put("b", cacheSize);
            data.put("c", cacheAvailable);
            result.put("d", data);
        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

}
