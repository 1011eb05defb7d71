package brisaria.brivonex.mobile.game.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;

/**
 * Passes every response and api id unchanged to the activity's static handleResponse.
 */
final class GameMakeCheckClassifyResultCallback extends BaseController {
    final GameMakeCheckClassifyActivity activity;

    GameMakeCheckClassifyResultCallback(GameMakeCheckClassifyActivity gameMakeCheckClassifyActivity) {
        this.activity = gameMakeCheckClassifyActivity;
    }

    @Override
    public final void handleResult(ApiResponse apiResponse, int apiId) {
        GameMakeCheckClassifyActivity.handleResponse(this.activity, apiResponse, apiId);
    }
}
