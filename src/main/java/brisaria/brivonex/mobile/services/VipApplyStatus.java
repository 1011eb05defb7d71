package brisaria.brivonex.mobile.services;

/**
 * 帮帮团申请状态，toString() 与服务端返回的状态字符串比较
 */
public enum VipApplyStatus {

	/** 已加入 */
	SUCCESS,
	/** 不能申请 */
	CANNOT_APPLY_VIP,
	/** 可以申请 */
	CAN_APPLY_VIP,
	/** 已申请，等待审核 */
	USER_ASK_FRO,
	/** 申请失败 */
	FAIL,
	/** 未激活 */
	IN_ACTIVE
}
