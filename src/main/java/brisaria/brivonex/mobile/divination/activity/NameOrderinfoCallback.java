/*
 * Receives the order-detail response for the name order-info screen. On ret ok it stores the data
 * child map in the activity's orderData and calls bindOrderInfo. Otherwise it shows the server's
 * errorMsg as a toast and closes the screen.
 */
package brisaria.brivonex.mobile.divination.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

final class NameOrderinfoCallback
		extends BaseController {

	final DivinationNameOrderinfoActivity activity;

	NameOrderinfoCallback(DivinationNameOrderinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleResult(ApiResponse response, int requestCode) {
		switch (requestCode) {
		case 9002:
			DataMap dataResponse = response.getData();

			if (dataResponse.valueEquals("ret",
					"ok")) {
				activity.orderData = dataResponse.getChildMap("data");
				activity.bindOrderInfo();
			} else {
				String message = dataResponse.getString("errorMsg");
				activity.showToastMessage(message);
				activity.simpleFinish();
			}
			break;
		default:
			break;
		}
	}
}
