/*
 * A HashMap of result fields whose getString turns a missing or null value into an empty string
 * and anything else into its toString.
 */
package com.brivonex.mobile.net.response.model;

import java.util.HashMap;

/**
 * 列表中的一项结果（如地点），可序列化的键值表
 */
public class ResultItem extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * 取字符串值，没有时为空串
	 */
	public String getString(String key) {
		Object value = get(key);
		return value == null ? "" : value.toString();
	}
}
