/*
 * Handles love-point API responses for the activity by event id. It updates the love-point total,
 * the text that shows it, and the reward or error dialogs.
 */
package brisaria.brivonex.mobile.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.common.AppState;

final class GetLovePointResponseHandler extends BaseController {	

	final GetLovePointActivity activity;

	GetLovePointResponseHandler(GetLovePointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(ApiResponse apiResponse, int eventId) {		
		DataMap data = apiResponse.getData();
		// success is read once from ret. Event 12335 tests ret again itself, and 12598 and 18270
		// pass the whole response on without checking it.
		boolean success = data.valueEquals("ret", "ok");
		DataMap dataMap;
		switch (eventId) {
		case 12335:
			if (data.valueEquals("ret", "ok")) {
				dataMap = apiResponse.getDataObject("data");
				activity.lovePoint = dataMap.getInt("loveBenevolence");
				// The reward shown here is always 100.0, paired with the task 3 text view.
				activity.showRewardDialog(100.0, activity.task3Text);
				activity.lovePointText.setText("" + activity.lovePoint);
			} else {
				String errorMessage = data.getString("ERRORMSG");
				activity.showMessageAlert(errorMessage);
			}
			break;
		case 12456:
			// When the activity already records a check-in, this alert is shown whatever the
			// server returned.
			if (activity.checkedIn) {
				activity.showMessageAlert("你已经领取了爱心点，请明天再来！");
			} else {
				if (success) {
					activity.lovePoint = apiResponse.getDataObject("data").getInt("loveBenevolence");
					activity.lastRequest = apiResponse.getDataObject("data").getInt("getBenevolence");
					// Observers registered for key 3 are told the amount just granted, which comes
					// from getBenevolence.
					AppState.countObserver.notifyChange(3, Integer.valueOf(activity.lastRequest));
					activity.showRewardDialog(activity.lastRequest, activity.task2Text);
					activity.lovePointText.setText("" + activity.lovePoint);
				} else {								
					activity.showMessageAlert("服务器忙，获取爱心点失败，请稍后再试！");
				}
			}
			break;
		case 12598:
			activity.applyLovePointInfo(apiResponse);
			break;
		case 18270:
			activity.applyWaitingInfo(apiResponse);
			break;
		default:
			break;
		}
	}
}
