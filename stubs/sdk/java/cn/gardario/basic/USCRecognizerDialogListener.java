/*
 * Declares callbacks only, no behaviour.
 */
package cn.gardario.basic;

import cn.gardario.common.USCError;

/**
 * Stand-in for the USC speech SDK's dialog listener (the SDK cannot be had): each recognised piece
 * of text, then the end, with null when recognition went well.
 */
public interface USCRecognizerDialogListener {
	void onResult(String result, boolean isLast);

	void onEnd(USCError error);
}
