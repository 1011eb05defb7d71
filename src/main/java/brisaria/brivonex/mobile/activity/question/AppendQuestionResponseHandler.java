/*
 * Handles server replies for the append-question screen in two branches chosen by action code.
 * Code 12345 takes the append-result path, and every other code takes the list path.
 */
package brisaria.brivonex.mobile.activity.question;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;

final class AppendQuestionResponseHandler extends BaseController {
	final AppendQuetionActivity activity;

	AppendQuestionResponseHandler(AppendQuetionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleResult(ApiResponse apiresponse, int actionCode) {
		if (actionCode == 12345) {
			try {
				String errorMsg = apiresponse.getData().getString("data");

				// An empty "data" value counts as success, which clears the input and sets
				// hasAppended. Any other value is shown as the message itself.
				if (CommonUtils.isEmpty((Object) errorMsg)) {
					activity.appendEditText.setText("");
					activity.hasAppended = true;
					activity.showMessageAlert(R.string.append_ask_success);
				} else {
					activity.showMessageAlert(errorMsg);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			// Whatever the outcome, the list is reloaded, the text is cleared and
			// consecutiveSameUser goes up by one.
			activity.loadAppendList(activity.answerId);

			activity.appendEditText.setText("");

			activity.consecutiveSameUser = 1 + activity.consecutiveSameUser;
		} else {
			DataMap next = apiresponse.getData();
			// The question detail is drawn only on the first list reply, and later replies update
			// just the sub-question list.
			if (activity.firstLoad) {
				activity.showQuestionDetail(apiresponse);
				activity.firstLoad = false;
			}

			activity.showSubQuests(next);
		}
	}

}
