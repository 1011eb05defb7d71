/*
 * Routes API responses for the experts activity by event id. Depending on the id, it updates the
 * activity's views, the shared AppState counters or the message checker. Unknown ids are ignored.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.common.AppState;

final class ExpertsInaskResponseHandler extends BaseController{
	final ExpertsInaskActivity activity;
	
	ExpertsInaskResponseHandler(ExpertsInaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleResult(ApiResponse apiResponse, int eventId) {
		DataMap data;
		switch (eventId) {
		// Shows the waiting-answer count on the badge. For example, 3 shakes the icons and sets
		// the text to "3", while 0 or less clears the badge animation and hides it. This case
		// makes no ret check.
		case 5567:
			DataMap dataMap = apiResponse.getData().getChildMap("data");
			if (!CommonUtils.isEmpty(dataMap)) {
				DataMap childMap = dataMap.getChildMap("MEMBERS");
				int waitingForAnswerWithRedPacket = childMap.getInt("waitingForAnswer");								
				if (waitingForAnswerWithRedPacket > 0) {
					activity.shakeIcons();
					activity.wmaText.setVisibility(View.VISIBLE);
					activity.wmaText.setText("" + waitingForAnswerWithRedPacket);
				} else {
					activity.wmaText.setAnimation(null);
					activity.wmaText.setVisibility(View.GONE);
				}
			}
			break;
		case 8821:
			data = apiResponse.getData();
			if (data.valueEquals("ret", "ok")) {
				DataMap childMapInData = data.getChildMap("data");
				// The three counts are stored in AppState, and observers registered for key 5 are
				// then told the new answerCount.
				AppState.helpCount = childMapInData.getInt("OPPORTUNITYNUM");
				AppState.loveCount = childMapInData.getInt("TODAYANSWEREDQUESTIONNUM");
				AppState.answerCount = childMapInData.getInt("LEFTOPPORTUNITYNUM");
				AppState.countObserver.notifyChange(5, Integer.valueOf(AppState.answerCount));
			}
			break;
		case 8822:
			data = apiResponse.getData();
			if (data.valueEquals("ret", "ok")) {
				DataMap dataMap2 = data.getChildMap("data");
				if(!CommonUtils.isEmpty(dataMap2)){
					DataMap datas = dataMap2.getChildMap("MEMBERS");
					if(!CommonUtils.isEmpty(datas)){
						// Set only when both the data map and its MEMBERS child are non-empty;
						// otherwise isUpdating keeps its previous value.
						AppState.isUpdating = datas.getBoolean("OPENYOUMIAD");
					}
				}
			}
			break;
		case 8860:
			activity.messageChecker.onVersionResponse(apiResponse.getDataObject("data"));
			break;
		default:
			break;
		}
		
	}	
}
