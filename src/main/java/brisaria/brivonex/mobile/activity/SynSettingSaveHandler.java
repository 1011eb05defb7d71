/*
 * Handles the response to saving sync settings. On success it writes the six switches into the
 * activity's userSetting map as Y or N flags, stores that map in AppState and shows a success
 * alert. On failure it shows a failure alert and leaves userSetting unchanged.
 */
package brisaria.brivonex.mobile.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.constant.Flag;
import brisaria.brivonex.mobile.constant.MessageType;

final class SynSettingSaveHandler extends BaseController {

    final SynSettingActivity activity;

    SynSettingSaveHandler(SynSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResult(ApiResponse response, int requestId) {
        DataMap data = response.getData();
        if (data.valueEquals("ret", "ok")) {
            // A missing map is created so that the first successful save still has somewhere to
            // write.
            if (activity.userSetting == null)
                activity.userSetting = new DataMap();
            // Keys are MessageType names and values are Flag names; for example, thanksOn set to
            // true stores Y under synThk.
            activity.userSetting.put(MessageType.synThk.name(),
                    activity.thanksOn ? Flag.Y.name() : Flag.N.name());
            activity.userSetting.put(MessageType.synUseful.name(),
                    activity.usefulOn ? Flag.Y.name() : Flag.N.name());
            activity.userSetting.put(MessageType.synExchange.name(),
                    activity.successOn ? Flag.Y.name() : Flag.N.name());
            activity.userSetting.put(MessageType.synMedalGet.name(),
                    activity.xunzhangOn ? Flag.Y.name() : Flag.N.name());
            activity.userSetting.put(MessageType.synMedalUpgrade.name(),
                    activity.levelOn ? Flag.Y.name() : Flag.N.name());
            activity.userSetting.put(MessageType.synHelpUpgrade.name(),
                    activity.helperOn ? Flag.Y.name() : Flag.N.name());
            // This is saved only after the server returns ok, so local settings change only on
            // success.
            AppState.setUserField("userSetting", activity.userSetting);
            activity.showMessageAlert(R.string.syn_save_success);
        } else {
            activity.showMessageAlert(R.string.syn_save_fail);
        }
    }
}
