/*
 * Kinds of data a response is expected to carry: JSON text or a file.
 */
package com.brivonex.mobile.net.constant;

/**
 * 返回数据类型
 */
public enum DataType {
	JSON, FILE
}
