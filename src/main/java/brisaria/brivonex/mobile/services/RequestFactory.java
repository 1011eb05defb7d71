/*
 * Wraps RequestBuilder's base request in RequestParams, so old-path requests share its URL and
 * location parameters.
 */
package brisaria.brivonex.mobile.services;

import com.brivonex.mobile.net.request.params.RequestParams;

/**
 * 旧接口的请求生成，与 RequestBuilder 同一地址和公共参数
 */
public final class RequestFactory {

	/**
	 * @param command 动作
	 * @return 请求参数，调用方再 put 自己的参数
	 */
	public static RequestParams create(RequestCommand command) {
		return new RequestParams(RequestBuilder.buildRequest(command.code));
	}
}
