/*
 * Sends a request through the bridge and returns its result. It builds a DownloadRequest from the
 * URL ("a"), POST data ("b"), cookie ("c") and referer ("d"), and checks it with isValid. It then
 * calls submitRequest on the JsRequest, whose string result is returned under "d" with code 0. A
 * missing URL or an invalid request gives code 2, a null result gives code 3, and any exception
 * gives null.
 */
package com.brisaria.mobile.common.web.jsbridge.handler.general;

import com.brisaria.mobile.common.util.json.JsonUtil;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.DownloadRequest;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonParamHandler;

import org.json.JSONObject;

/**
 * 提交请求命令处理类
 */
public final class SubmitRequestCommand extends JsonParamHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext,
            JSONObject args) {
        JSONObject result = null;

        try {
            if (jsRequest == null) {
                result = codeJson(3);
                return result;
            }

            // 获取请求地址
            String url = JsonUtil.optString(args, "a", null);
            if (url == null) {
                result = codeJson(2);
                return result;
            }

            // 获取POST数据
            String data = JsonUtil.optString(args, "b", "");

            // 获取Cookie
            String cookie = JsonUtil.optString(args, "c", null);

            // 获取Referer
            String referer = JsonUtil.optString(args, "d", null);

            DownloadRequest request = new DownloadRequest();
            request.setUrl(url);
            request.setData(data);
            request.setCookie(cookie);
            request.setReferer(referer);
            // The whole assembled request is validated after every field is set. This can reject
            // input even when the URL is present.
            if (!request.isValid()) {
                result = codeJson(2);
                return result;
            }

            // 提交请求
            String ret = jsRequest.submitRequest(request);
            if (ret == null) {
                result = codeJson(3);
                return result;
            }

            // 序列化结果
            result = codeJson(0);
            result.put("d", ret);
        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

}
