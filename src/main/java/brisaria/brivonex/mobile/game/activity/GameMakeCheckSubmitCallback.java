/*
 * Handles the answer to the game submission request. When api id 2001 reports success, it opens
 * WXEntryActivity with share extras, combining the new question id from the response with the
 * activity's recordName and categoryName. A failed submission shows an alert, and other api ids
 * are ignored.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.wxapi.WXEntryActivity;

final class GameMakeCheckSubmitCallback extends BaseController {
    final GameMakeCheckActivity activity;

    GameMakeCheckSubmitCallback(GameMakeCheckActivity gameMakeCheckActivity) {
        this.activity = gameMakeCheckActivity;
    }

    @Override
    public final void handleResult(ApiResponse apiResponse, int apiId) {
        switch (apiId) {
            case 2001:
                DataMap response = apiResponse.getData();
                // Success is judged only by the lowercase "ret" key equal to "ok". Any other
                // value, or no value, leads to the failure alert.
                if (response.valueEquals("ret", "ok")) {
                    // The new question's id is read from the "DATA" child map and passed on as
                    // questionId.
                    DataMap data = response.getChildMap("DATA");
                    Intent intent = new Intent();
                    intent.putExtra("gameShareType", "gameShareType_makechecksucess");
                    intent.putExtra("questionImgId", this.activity.recordName);
                    intent.putExtra("questionId", data.getString("id"));
                    intent.putExtra("isFromUserself", false);
                    intent.putExtra("questionCategory", this.activity.categoryName);
                    // Request code 5102 lets GameMakeCheckActivity recognise the share screen's
                    // result when it returns.
                    this.activity.simpleStartActivityForResult(WXEntryActivity.class, 5102, intent);
                    return;
                }
                this.activity.showMessageAlert(R.string.game_make_check_submit_fail_tip);
                return;
            default:
                return;
        }
    }
}
