/*
 * Reports device model, memory, storage and privilege flags to the page. It reads values through
 * SystemInfoUtils, places them under keys "a" to "e" of a nested object, and returns that object
 * under "d" with code 0. A missing request or Context gives code 3, and any exception gives null.
 */
package com.brisaria.mobile.common.web.jsbridge.handler.system;

import android.content.Context;

import com.brisaria.mobile.common.util.system.SystemInfoUtils;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonResponseHandler;

import org.json.JSONObject;

/**
 * 获取系统内存信息命令处理类
 */
public final class MemoryInfoCommand extends JsonResponseHandler {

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

            // 获取手机型号
            String model = SystemInfoUtils.getModel();

            // 获取手机可用内存
            long memAvail = SystemInfoUtils.getAvailableMemory();

            // 获取手机可用空间
            long memStorage = SystemInfoUtils.getAvailableStorage(context);

            // 权限
            boolean isRooted = SystemInfoUtils.isRooted();
            // This is the only privilege check that takes the Context. The rooted check on the
            // line above takes no arguments.
            boolean isEssential = SystemInfoUtils.isEssential(context);

            // 序列化结果
            result = codeJson(0);

            final JSONObject data = new JSONObject();
            // When the model is null, "a" is omitted, while the numeric and flag keys are always
            // written.
            if (model != null) {
                data.put("a", model);
            }
            data.put("b", memAvail);
            data.put("c", memStorage);
            // These flags are written as JSON booleans, not the 1 or 0 integers that the device
            // state command uses. The inner "d" key is separate from the outer "d" that wraps the
            // object.
            data.put("d", isRooted);
            data.put("e", isEssential);
            result.put("d", data);
        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

}
