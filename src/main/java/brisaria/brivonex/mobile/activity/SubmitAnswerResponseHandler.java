/*
 * Handles the answer-submit response. On ret ok it marks the activity answered and shows the
 * success alert; on failure it picks a time-limit or general failure alert from errorKey.
 */
package brisaria.brivonex.mobile.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;

final class SubmitAnswerResponseHandler extends BaseController {

	final AnswerQuestionActivity activity;

	SubmitAnswerResponseHandler(AnswerQuestionActivity answerquestionactivity) {
		activity = answerquestionactivity;
	}

	@Override
	public final void handleResult(ApiResponse apiresponse, int i) {
		// Responses with any other request id are ignored completely.
		if (i == 12335) {
			DataMap datamap = (DataMap) apiresponse.getData();
			if (datamap.valueEquals("ret", "ok")) {
				// Marks the answer as done, so confirming the alert closes the screen with 8900.
				activity.answered = true;
				activity.showMessageAlert(R.string.answer_submit_success);
			} else {
				String s = datamap.getString("errorKey");
				// The null check covers a missing errorKey, and the match against
				// submit_in_time_limit ignores case.
				if (s != null
						&& s.equalsIgnoreCase("submit_in_time_limit"))
					activity.showMessageAlert(R.string.answer_submit_init);
				else
					activity.showMessageAlert(R.string.answer_submit_fail);
			}
		}
	}
}
