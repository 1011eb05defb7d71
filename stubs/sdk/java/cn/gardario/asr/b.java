/*
 * Code 7 gives a message ending (7).
 */
package cn.gardario.asr;

import cn.gardario.common.USCError;

/**
 * Stand-in for the USC speech SDK's error table (the SDK cannot be had): turns the end code the
 * recognizer f reports into an error, or null for a normal end.
 */
public class b {

	/** Normal end: whatever was heard has been reported. */
	public static final int OK = 0;

	public static USCError e(int code) {
		if (code == OK)
			return null;
		return new USCError("语音识别错误(" + code + ")");
	}
}
