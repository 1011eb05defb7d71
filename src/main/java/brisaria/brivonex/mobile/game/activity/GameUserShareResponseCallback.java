/*
 * Handles the reply to the share request without checking the request type. When RET is ok, it
 * shows a short success toast and closes the share screen. Any other result does nothing, so the
 * screen stays open with no message.
 */
package brisaria.brivonex.mobile.game.activity;

import android.widget.Toast;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

final class GameUserShareResponseCallback extends BaseController {

    GameUserShareResponseCallback(GameUserShare activity) {
        this.shareActivity = activity;
    }
    
    private final GameUserShare shareActivity;

    @Override
    public final void handleResult(ApiResponse response, int requestType) {
        final DataMap res = response.getData();
        if (res.valueEquals("RET", "ok")) {
            Toast.makeText(shareActivity, "发送成功", Toast.LENGTH_SHORT).show();
            shareActivity.simpleFinish();
        }
    }

}
