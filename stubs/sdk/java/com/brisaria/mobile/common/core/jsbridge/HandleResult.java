package com.brisaria.mobile.common.core.jsbridge;

/**
 * Stand-in for the offers/points SDK: how a download request was taken.
 */
public enum HandleResult {
	Success, UnSupport, Failure
}
