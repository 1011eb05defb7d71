/*
 * Turns raw bytes, such as a recording, into single-line Base64 text that can be sent as a form
 * field.
 */
package brisaria.brivonex.mobile.game.common;

import android.util.Base64;

/**
 * 上传用的编码工具
 */
public final class EncodeUtils {

    /**
     * 把二进制数据（录音文件）编码为不换行的Base64文本，作为表单参数上传。
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
