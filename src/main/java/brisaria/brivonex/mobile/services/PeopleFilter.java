/*
 * Lists the filters for the answer list; the label of the chosen filter is sent as the type
 * parameter.
 */
package brisaria.brivonex.mobile.services;

/**
 * 回答列表的筛选（按回答者），label 作为 ANSWERLIST 的 type 参数发送
 */
public enum PeopleFilter {

	/** 全部 */
	ALL("all"),
	/** 好友 */
	FRIEND("friend"),
	/** 名人 */
	CELEBRITY("celebrity"),
	/** 附近 */
	NEARBY("nearby"),
	/** 已评价 */
	APPRAISE("appraise");

	/**
	 * Only this label string goes to the server, not the constant's name.
	 */
	public final String label;

	private PeopleFilter(String label) {
		this.label = label;
	}
}
