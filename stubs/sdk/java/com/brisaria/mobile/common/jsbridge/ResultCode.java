package com.brisaria.mobile.common.jsbridge;

/**
 * Stand-in for the offers/points SDK: how a request of the page ended.
 */
public enum ResultCode {
	Success, Exception, UnSupport
}
