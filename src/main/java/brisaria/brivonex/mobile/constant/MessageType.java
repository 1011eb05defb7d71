package brisaria.brivonex.mobile.constant;

public enum MessageType
{
	/**
	 * 邀请你的回答
	 */
	messageInviteAnswer,
	/**
	 * 回答了你的提问
	 */
	messageNewAnswer,
	/**
	 * 已经为您找到专家回答
	 */
	messageSubQuestion,
	/**
	 * 赠送感谢
	 */
	messageThk,
	/**
	 * 客服消息
	 */
	messageCustomerService,
	/**
	 * 其他消息
	 */
	messageOther,
	/**
	 * 同步消息－感谢
	 */
	synThk,
	/**
	 * 同步消息－有用
	 */
	synUseful,
	/**
	 * 同步消息－兑换
	 */
	synExchange,
	/**
	 * 同步消息－活动获得勋章
	 */
	synMedalGet,
	/**
	 * 同步消息－活动勋章升级
	 */
	synMedalUpgrade,
	/**
	 * 同步消息－好人卡升级
	 */
	synHelpUpgrade,
	/**
	 * 推送
	 */
	pushAll
}
