/*
 * Starts a background fetch whose result is cached, then answers the page at once. It needs a
 * callback ID ("a"), a URL ("c") and a cache key ("d"), and it also reads a request ID ("b"), an
 * expiry ("e") and a force-reload flag ("f"). These go into a CacheFetchTask, which runs on a new
 * Thread. The reply is code 0 as soon as the thread starts, so it says nothing about whether the
 * fetch succeeds.
 */
package com.brisaria.mobile.common.web.jsbridge.handler.general;

import android.content.Context;

import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.jsbridge.CacheFetchTask;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;

import org.json.JSONObject;

/**
 * 启动网络数据获取并缓存命令处理类
 */
public final class DownloadStartCommand extends JsonParamHandler {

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

            // 获取回调ID
            String cb = JsonUtil.optString(args, "a", null);
            if (cb == null) {
                result = codeJson(2);
                return result;
            }

            // 获取请求ID
            long requestId = JsonUtil.optLong(args, "b", 0L);

            // 请求地址
            String requestUrl = JsonUtil.optString(args, "c", null);
            if (requestUrl == null) {
                result = codeJson(2);
                return result;
            }

            // 数据查询键值
            String cacheKey = JsonUtil.optString(args, "d", null);
            if (cacheKey == null) {
                result = codeJson(2);
                return result;
            }

            // 获取缓存过期时间
            long time = JsonUtil.optLong(args, "e", 0L);

            // 是否强制重新加载网络
            boolean isForceReloadNetwork = JsonUtil.optInt(args, "f", 0) == 1 ? true : false;

            // A positive expiry, such as 45, uses the constructor that takes 45000. Zero or a
            // negative value uses the constructor without an expiry argument, instead of being
            // clamped to -1 as the cache put commands do.
            final CacheFetchTask task = (time > 0 ? new CacheFetchTask(context, cacheKey, cb,
                    requestUrl, requestId, time * 1000, isForceReloadNetwork) : new CacheFetchTask(
                    context, cacheKey, cb, requestUrl, requestId, isForceReloadNetwork));
            // A new plain Thread is started for every call. The handler keeps no reference to it
            // and never joins it.
            final Thread th = new Thread(task);
            th.start();

            result = codeJson(0);

        } catch (Throwable e) {}

        return result;
    }

}
