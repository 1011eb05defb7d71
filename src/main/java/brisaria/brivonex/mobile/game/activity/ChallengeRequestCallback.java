/*
 * Challenge request controller that does nothing with results. It hands every error, along with
 * its response and request key, to the activity's excuseParentOnReceiveError.
 */
package brisaria.brivonex.mobile.game.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.ErrorResponse;

final class ChallengeRequestCallback extends BaseController {

	final GameChallengeActivity activity;

	ChallengeRequestCallback(GameChallengeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleResult(ApiResponse response, int requestKey) {
	}

	@Override
	public void showError(ApiResponse response, ErrorResponse error, int requestKey) {
		activity.excuseParentOnReceiveError(response, error, requestKey);
	}
}
