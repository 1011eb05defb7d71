/*
 * Lists the server actions and the aid code each one sends. RequestBuilder.buildRequest(ApiAction)
 * puts that code in the request.
 */
package brisaria.brivonex.mobile.services;

/**
 * 主程序的服务端动作。所有请求发往同一个地址（R.string.system_actions_url），
 * 由参数 aid 取 code 选择动作；code 与占卜部分（divination/api/RequestAction）不重复。
 */
public enum ApiAction {

	/** 初始化数据（开关等） */
	INIT_DATA(201),
	/** 最新版本 */
	LATEST_VERSION(202),
	/** 登录完成 */
	LOGINFINISHED(203),
	/** 保存会话与用户的对应 */
	SAVE_SESSION_USER_MAPPING(204),
	/** 退出登录 */
	LOGOUT(205),
	/** 消息状态（待回答数等） */
	MESSAGESTATE(206),
	/** 示例问答 */
	ABOUTQUESTION(207),
	/** 提问 */
	ACTION_SUBMITQ(208),
	/** 回答 */
	ACTION_ANSWER(209),
	/** 日报列表 */
	DAILYS(210),
	/** 日报浏览计数 */
	DAILYCOUNT(213),
	/** 日报分享 */
	DAILYSHARE(214),
	/** 爱心值信息 */
	GETLOVEPOINTINFO(215),
	/** 签到领爱心 */
	SIGNTOLOVEPOINT(216),
	/** 首次使用奖励 */
	FIRSTUSE(217),
	/** 擅长领域 */
	USERCATEGORY(218),
	/** 保存擅长领域 */
	SETTTINGSAVE(219),
	/** 知识分类 */
	CATEGORY(220),
	/** 待我回答 */
	WAITANSWER_VERSION4(221),
	/** 待我回答：微博好友 */
	WAITANSWERSINAGROUP(222),
	/** 待我回答：加入帮帮团 */
	WAITANSWERJOINGROUP(223),
	/** 待我回答：帮帮团 */
	WAITANSWERHELPGROUP(224),
	/** 问题详情 */
	PROBLEMDETAIL_NOSIMPLE(226),
	/** 回答列表 */
	ANSWERLIST(227),
	/** 评价回答 */
	APPRAISE(228),
	/** 打赏 */
	SENDREWARD(229),
	/** 匹配状态 */
	MATCHSTATE(230),
	/** 过期转移 */
	OUTTIMETRANSFER(231),
	/** 相似问题 */
	SIMPLAPROBLEM(232),
	/** 相似问题详情 */
	SIMPLEQUESTIONINFO(233),
	/** 追问列表 */
	APPENDQUESTIONLIST(234),
	/** 提交追问 */
	APPENDQUESTIONSUBMIT(235),
	/** 消息列表 */
	MESSAGELIST(236),
	/** 消息设置 */
	MSGSETTING(237),
	/** 个人信息 */
	PERSONINFO(238),
	/** 礼物数据 */
	GETPRESENTDATA(239),
	/** 我的提问 */
	USERQUESTIONS(240),
	/** 我的回答 */
	USERANSWER(241);

	/**
	 * The codes are not consecutive (211, 212 and 225 are absent), so they must never be worked
	 * out from ordinal().
	 */
	public final int code;

	private ApiAction(int code) {
		this.code = code;
	}
}
