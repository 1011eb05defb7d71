/*
 * Response callback tied to the daily web view whose handleResult ignores every API response and
 * event id it receives.
 */
package brisaria.brivonex.mobile.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;

final class DailyWebResponseCallback extends BaseController {
	final DailyWebView webView;

	DailyWebResponseCallback(DailyWebView webView) {
		this.webView = webView;
	}

	@Override
	public void handleResult(ApiResponse apiResponse, int eventId) {		
	}
}
