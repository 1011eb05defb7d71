/*
 * Lists the actions of the old request path. Their codes start at 251, above every ApiAction code.
 */
package brisaria.brivonex.mobile.services;

/**
 * 旧接口（RequestFactory.create → RequestParams → helper.execute）的服务端动作，
 * 与 ApiAction 同一地址，code 作为 aid 发送，与 ApiAction 和占卜的 code 都不重复。
 * 这些动作的回答是整段 JSON，由调用方自己解析。
 */
public enum RequestCommand {

	/** 城市列表 */
	INIT_DATA(251),
	/** 达人列表 */
	EXPERTLIST(252),
	/** 生活问题 */
	STATELIFEQUESTION(253),
	/** 分享到微博 */
	MICROBLOGSHARE(254),
	/** 查找地点 */
	POILIST(255),
	/** 推荐应用 */
	RECOMMAND_APPS(256);

	public final int code;

	private RequestCommand(int code) {
		this.code = code;
	}
}
