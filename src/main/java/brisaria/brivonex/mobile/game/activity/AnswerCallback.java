/*
 * Routes network results for the answer screen back into GameAnswerActivity. Successful responses
 * go to its static handleReceive, with the activity passed explicitly. Errors go to
 * excuseParentOnReceiveError with the same response, error and code.
 */
package brisaria.brivonex.mobile.game.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.ErrorResponse;

final class AnswerCallback extends BaseController {

    final GameAnswerActivity activity;

    AnswerCallback(GameAnswerActivity gameAnswerActivity) {
        activity = gameAnswerActivity;
    }

    @Override
    public final void handleResult(ApiResponse response, int code) {
        GameAnswerActivity.handleReceive(activity, response, code);
    }

    @Override
    public final void showError(ApiResponse response, ErrorResponse error, int code) {
        activity.excuseParentOnReceiveError(response, error, code);
    }
}
