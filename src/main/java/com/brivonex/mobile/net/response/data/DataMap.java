/*
 * Case-insensitive map wrapper for server data: keys are upper-cased by put, merge and lookup, and
 * nested maps are reached with paths such as "A|B". The typed getters all go through getString or
 * getValue and swallow failures, returning 0, false, empty text or null instead of throwing.
 */
package com.brivonex.mobile.net.response.data;

import com.brivonex.mobile.database.CommonUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 服务器返回的所有数据均会包装在DataMap对象内
 * 
 */
public class DataMap implements Serializable {
	
	/**
	 * Shared with subclasses and exposed by asMap; entries added directly through that map skip
	 * the upper-casing.
	 */
	protected Map values = new HashMap();

	/**
	 * Copies the other map's entries under upper-cased keys, overwriting any existing value with
	 * the same key.
	 */
	public void merge(DataMap map) {
		if (map == null) {
			return;
		}
		Map dstValues = map.values;
		if (CommonUtils.isEmpty(dstValues)) {
			return;
		}
		for (Iterator iterator = dstValues.entrySet().iterator(); iterator.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			Object value = entry.getValue();
			values.put(key.toUpperCase(), value);
		}
	}
	
	/**
	 * Any exception, such as a null fieldName, yields false.
	 */
	public final boolean valueEquals(String fieldName, String cpStr) {
		try {
			return getString(fieldName).equals(cpStr);
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * A missing value and the literal text null, ignoring surrounding spaces, both read as an
	 * empty string, so the result is never null.
	 */
	public final String getString(String key) {
		Object value = getValue( key.toUpperCase());
		String data = "";
		if (value != null) {
			data = value.toString();

			if ("null".equals(data.trim()))
				data = "";
		}
		return data;
	}
	
	public final void put(String key, Object value) {
		values.put((String) key.toUpperCase(), value);
	}

	/**
	 * 根据键key获取相应的value，key支持DataMap递归取值 递归取值间用"|"进行分割
	 * 
	 * @param key
	 * @return
	 */
	public final Object getValue(String key) {
		try {
			if (!CommonUtils.isEmpty((Object) key)) {
				String[] keys = key.split("\\|");
				if (keys.length == 1) {
					return values.get(key.toUpperCase());
				} else {
					if (!CommonUtils.isEmpty((Object) key)) {
						keys = key.split("\\|");
						if (!CommonUtils.isEmpty((Object) keys)) {
							Object value = null;
							DataMap dm = this;
							for (int i = 0; i < keys.length; i++) {
								value = dm.getValue(keys[i]);
								if (i != keys.length - 1) {
									if (value instanceof DataMap) {
										dm = (DataMap) value;
									} else {
										return value;
									}
								} else {
									return value;
								}
							}
							return value;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 取列表List类型数据
	 * 
	 * @param key
	 * @return
	 */
	public final List getList(String key) {
		// A value of another type fails the cast, which is caught, and null is returned.
		List list = null;
		try {
			list = (List) getValue(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}	
	
	public final DataMap getChildMap(String key) {
		DataMap map = null;
		try {
			map = (DataMap) getValue(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Goes through BigDecimal so decimal text also works: "12.9" yields 12, and unparseable text
	 * yields 0.
	 */
	public final int getInt(String key) {
		int data = 0;
		try {
			BigDecimal bd = new BigDecimal(getString(key));
			data = bd.intValue();
		} catch (Exception localException) {
		}
		return data;
	}

	public final double getDouble(String key) {
		double data = 0.0D;
		try {
			data = Double.valueOf(getString(key)).doubleValue();
		} catch (Exception localException) {
		}
		return data;
	}

	/**
	 * Only text equal to true, ignoring case, gives true.
	 */
	public final boolean getBoolean(String key) {
		boolean data = false;
		try {
			data = Boolean.valueOf(getString(key)).booleanValue();
		} catch (Exception localException) {
		}
		return data;
	}
	
	public final Map asMap() {
		return values;
	}

	@Override
	public String toString() {
		return values.toString();
	}

}
