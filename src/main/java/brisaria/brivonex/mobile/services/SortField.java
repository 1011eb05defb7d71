package brisaria.brivonex.mobile.services;

/**
 * 问题列表的排序字段，name() 作为排序参数发送
 */
public enum SortField {

	/** 按提问时间 */
	postDate,
	/** 按最后回答时间 */
	lastAnswerDate
}
