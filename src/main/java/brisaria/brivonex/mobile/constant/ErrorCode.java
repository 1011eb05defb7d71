/*
 * Error codes whose toString returns the label passed to the constructor instead of the constant
 * name, so name() is the way to get the identifier.
 */
package brisaria.brivonex.mobile.constant;

public enum ErrorCode {	
	
	/**
	 * 通用错误信息
	 */
	COMMON_ERROR(""),
	/**
	 * 问题不存在
	 */
	QUESTION_NOT_EXISTS(""),
	/**
	 * 回答不存在
	 */
	ANSWER_NOT_EXISTS(""),
	/**
	 * 没有权限
	 */
	CAN_NOT_ACCESS(""),
	/**
	 * 请求无效
	 */
	REQUEST_INVALIDATE(""),
	/**
	 * 用户信息无效,重新登录
	 */
	REQUEST_USER_INVALIDATE(""), 
	/**
	 * 推送Id为空
	 */
	AID_NULL(""),
	/**
	 * 会话过期
	 */
	SESSION_TIMEOUT("");
	
	
	private String label;
	private ErrorCode(String label)
	{
		this.label = label;
	}
	
	@Override
	public final String toString() {
		return this.label;
	}
}
