/*
 * Handles the reply to a name submission, result type 9001. On success it opens the order info
 * screen with the returned order data; otherwise it shows a failure alert. Other result types are
 * ignored.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

final class InputNameResultCallback extends BaseController {

    final DivinationInputNameActivity activity;

    InputNameResultCallback(DivinationInputNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResult(ApiResponse response, int type) {
        switch (type) {
        case 9001:
            DataMap result = response.getData();
            if (result.valueEquals("ret", "ok")) {
                DataMap data = result.getChildMap("data");
                activity.orderId = data.getString("id");
                Intent intentSubmit = new Intent();
                Bundle bundleSubmit = new Bundle();
                // DataMap is stored as a Serializable bundle entry, and that bundle is then added
                // under the "bundle" extra, so the order info screen has to read it from there.
                bundleSubmit.putSerializable(DivinationKeys.orderInfoParamKey, data);
                intentSubmit.putExtra(DivinationKeys.submitStateParamKey, activity.orderType);
                intentSubmit.putExtra(DivinationKeys.enterWayKey, DivinationKeys.enterWaySubmitKey);
                intentSubmit.putExtra("bundle", bundleSubmit);
                activity.simpleStartActivity(DivinationNameOrderinfoActivity.class, intentSubmit);
                // Only the update flow closes this screen. For other order types it stays on the
                // back stack beneath the order info screen.
                if (activity.orderType.equals(DivinationKeys.submitStateUpdateKey)) {
                    activity.finish();
                }
            } else {
                activity.showMessageAlert(R.string.divination_inputname_submit_tipfail);
            }
            break;
        }
    }
}
