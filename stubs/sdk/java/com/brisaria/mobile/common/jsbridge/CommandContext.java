package com.brisaria.mobile.common.jsbridge;

/**
 * Stand-in for the offers/points SDK: what the screen showing a page does for the page's
 * commands.
 */
public interface CommandContext {

	ResultCode js_SDK_Handler_ClearCurrentBrowserHistory();

	boolean js_SDK_Handler_RunOnUIThread(Runnable task);
}
