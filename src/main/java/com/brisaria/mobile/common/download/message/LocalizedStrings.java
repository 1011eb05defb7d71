/*
 * Supplies the message table for the current default locale. getStrings picks simplified Chinese,
 * traditional Chinese, or English for any other locale or on error, and returns a HashMap keyed by
 * the single letters a to n. Each table is built on first request and cached in its static field.
 * Because the builders are synchronized, concurrent first calls build a table only once. Every
 * caller receives the same map object, so a change made to it is seen by all later callers.
 */
package com.brisaria.mobile.common.download.message;

import java.util.HashMap;
import java.util.Locale;

public class LocalizedStrings {
	
	
	/**
	 * Cache for the simplified Chinese table; it stays null until buildSimplifiedChinese first
	 * runs.
	 */
	private static HashMap simplifiedChineseStrings;
	
	private static HashMap traditionalChineseStrings;
	
	/**
	 * English table, which is also the fallback for every locale other than the two Chinese ones.
	 */
	private static HashMap englishStrings;

	/**
	 * 获得当前的语言字符串
	 * 
	 * @return 存储字符串的HashMap
	 */
	public static HashMap getStrings() {

		try {
			
			// Locale.equals compares language, country and variant, so zh_CN matches while plain
			// zh or zh_SG falls through to English.
			Locale locale = Locale.getDefault();
			if (locale != null) {

				/**
				 * 当前语言环境是简体中文:
				 * 
				 * <br>1 语言代码(zh = 中文)
				 * 
				 * <br>2 国家代码(CN = 中国)
				 */

				if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
					//简体中文
					return buildSimplifiedChinese();
				} else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
					//繁体中文
					return buildTraditionalChinese();
				} 

			}
		} catch (Throwable e) {
		}

		// 默认返回英文字符串
		return buildEnglish();

	}

	/**
	 * 建立简体中文
	 */
	private synchronized static HashMap buildSimplifiedChinese() {
		try {
			// Checking for null inside the synchronized method means the map is filled once; later
			// calls return the cached instance.
			if (simplifiedChineseStrings == null) {
				simplifiedChineseStrings = new HashMap();

				// All three tables use the same keys a to n, so a key added here must also be
				// added to the other two tables.
				simplifiedChineseStrings.put("b", " \u4e0b\u8f7d\u5931\u8d25");
				simplifiedChineseStrings.put("a",
						"\u5b58\u50a8\u7a7a\u95f4\u4e0d\u8db3\uff0c\u8bf7\u786e\u4fdd\u5b58\u50a8\u5361\u6709\u8db3\u591f\u7a7a\u95f4!");
				simplifiedChineseStrings.put("c", "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u5e76\u4e14\u91cd\u65b0\u4e0b\u8f7d!");
				simplifiedChineseStrings.put("d", "\u6b63\u5728\u4e0b\u8f7d: ");
				simplifiedChineseStrings.put("e", "\u5df2\u5b8c\u6210: ");
				simplifiedChineseStrings.put("f", "\u4e0b\u8f7d\u901f\u5ea6: ");
				simplifiedChineseStrings.put("g", "\u786e\u5b9a");
				simplifiedChineseStrings.put("h", "\u91cd\u65b0\u52a0\u8f7d");
				simplifiedChineseStrings.put("i", "\u8bbe\u7f6e\u7f51\u7edc");
				simplifiedChineseStrings.put("j", "\u52a0\u8f7d\u5931\u8d25,\u8bf7\u9009\u62e9\u4ee5\u4e0b\u64cd\u4f5c\uff1a");
				simplifiedChineseStrings.put("k", "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25!");
				//积分相关
				simplifiedChineseStrings.put("l", "\u65e0\u6cd5\u66f4\u65b0\u79ef\u5206\u3002");
				simplifiedChineseStrings.put("m", "\u5956\u52b1\u79ef\u5206\u5931\u8d25\u3002");
				simplifiedChineseStrings.put("n", "\u6d88\u8d39\u79ef\u5206\u5931\u8d25\u3002");
				
			}
		} catch (Throwable e) {
		}

		// The field is assigned before the puts, so if filling stopped early, the partly filled
		// map is both returned and cached.
		return simplifiedChineseStrings;

	}

	/**
	 * 建立繁体中文
	 */
	private synchronized static HashMap buildTraditionalChinese() {

		try {
			if (traditionalChineseStrings == null) {
				traditionalChineseStrings = new HashMap();

				traditionalChineseStrings.put("b", " \u4e0b\u8f09\u5931\u6557");
				traditionalChineseStrings.put("a",
						"\u5b58\u5132\u7a7a\u9593\u4e0d\u8db3\uff0c\u8acb\u78ba\u4fdd\u5b58\u5132\u5361\u6709\u8db3\u5920\u7a7a\u9593!");
				traditionalChineseStrings.put("c", "\u8acb\u6aa2\u67e5\u7db2\u7d61\u8a2d\u7f6e\u4e26\u4e14\u91cd\u65b0\u4e0b\u8f09!");
				traditionalChineseStrings.put("d", "\u6b63\u5728\u4e0b\u8f09: ");
				traditionalChineseStrings.put("e", "\u5df2\u5b8c\u6210: ");
				traditionalChineseStrings.put("f", "\u4e0b\u8f09\u901f\u5ea6: ");
				traditionalChineseStrings.put("g", "\u78ba\u5b9a");
				traditionalChineseStrings.put("h", "\u91cd\u65b0\u8f09\u5165");
				traditionalChineseStrings.put("i", "\u8a2d\u7f6e\u7db2\u7d61");
				traditionalChineseStrings.put("j", "\u8f09\u5165\u5931\u6557,\u8acb\u9078\u64c7\u4ee5\u4e0b\u64cd\u4f5c\uff1a");
				traditionalChineseStrings.put("k", "\u9023\u63a5\u670d\u52d9\u5668\u5931\u6557!");
				//积分相关
				traditionalChineseStrings.put("l", "\u7121\u6cd5\u66f4\u65b0\u7a4d\u5206\u3002");
				traditionalChineseStrings.put("m", "\u734e\u52f5\u7a4d\u5206\u5931\u6557\u3002");
				traditionalChineseStrings.put("n", "\u6d88\u8cbb\u7a4d\u5206\u5931\u6557\u3002");
			}

		} catch (Throwable e) {
		}

		return traditionalChineseStrings;
	}

	/**
	 * 建立英文
	 */
	private synchronized static HashMap buildEnglish() {

		try {
			if (englishStrings == null) {
				englishStrings = new HashMap();
				// Value b starts with a space in all three tables, and d, e and f end with a
				// space, ready for text to be appended.
				englishStrings.put("b", " download failed.");
				englishStrings.put("a", "Please  make sure the storage card has enough space.");
				englishStrings.put("c", "The network links failure,please check.");
				englishStrings.put("d", "Downloading ");
				englishStrings.put("e", "Progress : ");
				englishStrings.put("f", "Speed : ");
				englishStrings.put("g", "OK");
				englishStrings.put("h", "Reload");
				englishStrings.put("i", "Check Network");
				englishStrings.put("j", "Failed to load, select the following \uff1a");
				englishStrings.put("k", "Unable to connect to the server.");
				//积分相关
				englishStrings.put("l", "Failed to update points.");
				englishStrings.put("m", "Failed to award points.");
				englishStrings.put("n", "Failed to spend points.");
			}
		} catch (Throwable e) {
		}

		// This is null only if creating the map itself failed.
		return englishStrings;

	}

	// end class
}
