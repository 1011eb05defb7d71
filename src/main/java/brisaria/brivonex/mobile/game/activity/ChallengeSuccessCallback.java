/*
 * Network callback for the challenge success activity. Results are dropped, and each error is
 * passed unchanged, with its response and request code, to the activity's
 * excuseParentOnReceiveError.
 */
package brisaria.brivonex.mobile.game.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.ErrorResponse;

final class ChallengeSuccessCallback extends BaseController
{

    final GameChallengeSucessActivity activity;

    @Override
    public final void handleResult(ApiResponse apiresponse, int i)
    {
    }

    @Override
    public final void showError(ApiResponse apiresponse, ErrorResponse errorresponse, int i)
    {
        activity.excuseParentOnReceiveError(apiresponse, errorresponse, i);
    }

    ChallengeSuccessCallback(GameChallengeSucessActivity gamechallengesucessactivity)
    {
        activity = gamechallengesucessactivity;
    }
}
