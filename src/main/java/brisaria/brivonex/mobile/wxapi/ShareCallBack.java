/*
 * Serves as the result handler for share-report requests; it keeps the activity it was built for
 * and ignores every response.
 */
package brisaria.brivonex.mobile.wxapi;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;

/**
 * 分享请求的回调，不做处理
 *
 */
final class ShareCallBack extends BaseController {

	ShareCallBack(WXEntryActivity activity) {
		super();
		this.activity = activity;
	}

	final WXEntryActivity activity;
	
	@Override
	public final void handleResult(ApiResponse response, int transactionId) {
	}

}
