package brisaria.brivonex.mobile.services;

/**
 * 待我回答中问题的来源分类，toString() 为服务端数据中的键
 */
public enum ExpertCategory {

	/** 匹配的问题 */
	MATH,
	/** 顾问 */
	ADVISER,
	/** 推荐的问题 */
	RECOMMENDED
}
