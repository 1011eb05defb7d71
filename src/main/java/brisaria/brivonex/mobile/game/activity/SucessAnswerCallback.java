/*
 * Network callback for GameAnswerSucessActivity: results go to handleResponse, and errors go to
 * excuseParentOnReceiveError after one extra check.
 */
package brisaria.brivonex.mobile.game.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.ErrorResponse;
import com.brivonex.mobile.database.CommonUtils;

final class SucessAnswerCallback extends BaseController {

    final GameAnswerSucessActivity activity;

    SucessAnswerCallback(GameAnswerSucessActivity gameAnswerSucessActivity) {
        activity = gameAnswerSucessActivity;
    }

    @Override
    public final void handleResult(ApiResponse response, int code) {
        activity.handleResponse(response, code);
    }

    @Override
    public final void showError(ApiResponse response, ErrorResponse error, int code) {
        // If CommonUtils reports the error as non-empty and its code is 404, the activity's timer
        // is cancelled first. Every error, 404 or not, still reaches excuseParentOnReceiveError
        // afterwards.
        if (!CommonUtils.isEmpty(error)) {
            int errorCode = error.getErrorCode();
            if (404 == errorCode) {
                activity.cancelTimer();
            }
        }
        activity.excuseParentOnReceiveError(response, error, code);
    }
}
