/*
 * The two HTTP request methods the network code chooses between.
 */
package com.brivonex.mobile.net.constant;

/**
 * Http请求方法
 */
public enum HttpMethod {
	GET, POST
}
