package com.brisaria.mobile.common.core.jsbridge;

/**
 * Stand-in for the offers/points SDK: the page function told of a download's progress, after what
 * delay, and the mark of the download.
 */
public class CallbackConfig {
	private final long delay;
	private final String mark;
	private final String callback;

	public CallbackConfig(long delay, String mark, String callback) {
		this.delay = delay;
		this.mark = mark;
		this.callback = callback;
	}
}
