/*
 * Reports device state to the page as one JSON object. It reads GPS enablement, the device ID,
 * charging state, wired connection and USB connection through utility classes, all using the
 * request's Context. Booleans are sent as 1 or 0 under keys "a" to "e", nested under "d" next to
 * code 0. A null Context gives code 3, and any exception gives null.
 */
package com.brisaria.mobile.common.web.jsbridge.handler.general;

import android.content.Context;

import com.brisaria.mobile.common.util.device.DeviceIdUtils;
import com.brisaria.mobile.common.util.device.FeatureUtils;
import com.brisaria.mobile.common.util.system.DeviceStateUtils;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.JsRequest;
import com.brisaria.mobile.common.jsbridge.handler.JsonResponseHandler;

import org.json.JSONObject;

/**
 * 获取设备状态命令处理类
 */
public final class DeviceStateCommand extends JsonResponseHandler {

    @Override
    protected JSONObject buildJson(JsRequest jsRequest, CommandContext commandContext) {
        JSONObject result = null;

        try {
            // Unlike the other handlers, this one does not check jsRequest for null first. A null
            // request throws here and ends in the catch, which returns null.
            Context context = jsRequest.getContext();
            if (context == null) {
                result = codeJson(3);
                return result;
            }

            // 是否允许GPS定位
            boolean isGpsEnabled = FeatureUtils.isGpsEnabled(context);

            // 设备ID
            String deviceId = DeviceIdUtils.getDeviceId(context);

            // 是否在充电
            boolean isCharging = DeviceStateUtils.isCharging(context);

            // 是否有线连接
            boolean isWiredConnected = DeviceStateUtils.isWiredConnected(context);

            // USB连接
            boolean isUsbConnected = DeviceStateUtils.isUsbConnected(context);

            // 序列化结果
            JSONObject data = new JSONObject();
            // Flags are encoded as the integers 1 and 0 rather than JSON booleans, which differs
            // from the memory info command. The device ID string under "b" is written as returned.
            data.put("a", (isGpsEnabled ? 1 : 0));
            data.put("b", deviceId);
            data.put("c", (isCharging ? 1 : 0));
            data.put("d", (isWiredConnected ? 1 : 0));
            data.put("e", (isUsbConnected ? 1 : 0));

            result = codeJson(0);
            result.put("d", data);

        } catch (Throwable e) {
            result = null;
        }

        return result;
    }

}
