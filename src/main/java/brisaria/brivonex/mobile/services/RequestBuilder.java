/*
 * Builds main-app requests. Each one goes to the system actions URL, selects its action with aid
 * and carries the current location from AppState. Actions with extra fields, such as the daily
 * share, add them to the base request.
 */
package brisaria.brivonex.mobile.services;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.net.http.HttpRequest;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

/**
 * 主程序请求的生成：同一个地址，参数 aid 选择动作（会话 sid 由 ApiRequestHandler 加上）。
 */
public final class RequestBuilder {

	/**
	 * 生成动作请求，调用方再加入自己的参数
	 * @param action 动作
	 * @return HttpRequest
	 */
	public static HttpRequest buildRequest(ApiAction action) {
		return buildRequest(action.code);
	}

	/**
	 * 生成动作请求
	 * @param aid 动作的code
	 * @return HttpRequest
	 */
	static HttpRequest buildRequest(int aid) {
		HttpRequest request = new HttpRequest();
		request.setUrl(CacheManager.getAppContext().getString(R.string.system_actions_url));
		request.putParam("aid", aid);
		// -1 表示没有定位，此时不发送坐标
		if (AppState.latitude != -1) {
			request.putParam("lat", AppState.latitude);
		}
		if (AppState.longitude != -1) {
			request.putParam("lon", AppState.longitude);
		}
		// City and address are put on every request, whether or not a location has been found.
		request.putParam("city", AppState.city);
		request.putParam("location", AppState.address);
		// The response is read as text and may be served from the cache.
		request.setReadAsString(true);
		request.setCacheEnabled(true);
		return request;
	}

	/**
	 * 日报分享到微博
	 * @param picUrl 图片地址
	 * @param content 分享内容
	 * @param weiboType 微博类型（SINA/QQ）
	 * @param shareType 分享类型
	 * @param dailyId 日报id
	 * @return HttpRequest
	 */
	public static HttpRequest buildShareRequest(String picUrl, String content, String weiboType, int shareType, String dailyId) {
		// Starts from the DAILYSHARE base, so the share also carries aid and the location
		// parameters.
		HttpRequest request = buildRequest(ApiAction.DAILYSHARE);
		request.putParam("picUrl", picUrl);
		request.putParam("content", content);
		request.putParam("weiboType", weiboType);
		request.putParam("type", shareType);
		request.putParam("dailyId", dailyId);
		return request;
	}
}
