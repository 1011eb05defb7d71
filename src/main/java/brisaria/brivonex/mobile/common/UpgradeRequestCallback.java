/*
 * Response handler created by the interactive UpgradeChecker. Only tag 8860, the tag
 * requestVersion sends, is handled; the reply's data object is passed to onVersionResponse.
 */
package brisaria.brivonex.mobile.common;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;

/**
 * 系统版本更新请求回调
 */
final class UpgradeRequestCallback extends BaseController {
	final UpgradeChecker owner;

	UpgradeRequestCallback(UpgradeChecker owner) {
		this.owner = owner;
	}

	/** 请求结果处理回调 */
	@Override
	public final void handleResult(ApiResponse response, int tag) {

		if (tag == 8860) {
			this.owner.onVersionResponse(response.getDataObject("data"));
		}
	}
}
