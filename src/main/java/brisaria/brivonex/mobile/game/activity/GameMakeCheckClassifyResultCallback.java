/*
 * Forwards the results of requests made through this controller to GameMakeCheckClassifyActivity.
 * Any filtering by api id happens in onCategoryReceived.
 */
package brisaria.brivonex.mobile.game.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;

/**
 * Passes every response and api id unchanged to the activity's onCategoryReceived.
 */
final class GameMakeCheckClassifyResultCallback extends BaseController {
    final GameMakeCheckClassifyActivity activity;

    GameMakeCheckClassifyResultCallback(GameMakeCheckClassifyActivity gameMakeCheckClassifyActivity) {
        this.activity = gameMakeCheckClassifyActivity;
    }

    @Override
    public final void handleResult(ApiResponse apiResponse, int apiId) {
        this.activity.onCategoryReceived(apiResponse, apiId);
    }
}
