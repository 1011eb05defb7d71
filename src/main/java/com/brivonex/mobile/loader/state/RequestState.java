/*
 * Marks where a request is in its life: not started, in flight, or done.
 */
package com.brivonex.mobile.loader.state;

/**
 * 请求状态：未开始、请求中、已完成
 */
public enum RequestState {
	NONE, REQUESTING, FINISH
}
