package brisaria.brivonex.mobile.game.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

final class ChallengeResponseHandler extends BaseController {

	final GameChallengeActivity activity;

	ChallengeResponseHandler(GameChallengeActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Keys 1511 and 1704 both store the question, then either bind it or, if skipped is set, reset
	 * it.
	 */
	@Override
	public void handleResult(ApiResponse response, int requestKey) {
		DataMap root;
		switch (requestKey) {
		case 1511:
			root = response.getData();
			// For 1511, ret must be "ok", and both DATA and its question must be non-empty with a
			// non-empty ID. Any failure exits the challenge.
			if (root.valueEquals("ret", "ok")) {
				GameChallengeActivity.clearRequestPending(activity);
				DataMap map = root.getChildMap("DATA");
				if (CommonUtils.isEmpty(map) || CommonUtils.isEmpty(map.getChildMap("question"))) {
					GameChallengeActivity.exitChallenge(activity);
				} else {
					activity.question = map.getChildMap("question");
					if (CommonUtils.isEmpty((Object) activity.question) || CommonUtils.isEmpty((Object) activity.question.getString("ID"))) {
						GameChallengeActivity.exitChallenge(activity);
					} else if (!activity.skipped) {
						activity.bindQuestion();
						GameChallengeActivity.markSkipped(activity);
					} else {
						activity.resetQuestion();
					}
				}
			} else {
				GameChallengeActivity.exitChallenge(activity);
			}
			break;
		case 1704:
			// For 1704, DATA is taken as the question without emptiness checks. A non-ok ret does
			// nothing, not even clearing the pending flag.
			root = response.getData();
			if (root.valueEquals("ret", "ok")) {
				GameChallengeActivity.clearRequestPending(activity);
				activity.question = root.getChildMap("DATA");
				if (!activity.skipped) {
					activity.bindQuestion();
					GameChallengeActivity.markSkipped(activity);
				} else {
					activity.resetQuestion();
				}
			}
			break;
		}
	}
}
