/*
 * Applies the result of a message-setting save. On success it writes the screen's seven toggle
 * states into the user's settings map, stores that map in AppState and reports success. On any
 * other ret it only reports failure.
 */
package brisaria.brivonex.mobile.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.constant.Flag;
import brisaria.brivonex.mobile.constant.MessageType;

final class MsgSettingResponseHandler extends BaseController {

  final MsgSettingActivity activity;

  MsgSettingResponseHandler(MsgSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleResult(ApiResponse response, int requestCode) {
    if (response.getData().valueEquals("ret", "ok")) {
      // A user with no settings yet gets a new empty map, so the puts below always have a target.
      if (activity.userSettings == null) {
    	  activity.userSettings = new DataMap();
      }
      // Values come from the activity's toggle fields at response time, not from the response.
      // Each is stored as the enum name Y or N under its MessageType key.
      activity.userSettings.put(MessageType.pushAll.name(), activity.pushEnabled ? Flag.Y.name() : Flag.N.name());
      activity.userSettings.put(MessageType.messageInviteAnswer.name(),
    		  activity.helpQuestionEnabled ? Flag.Y.name() : Flag.N.name());
      activity.userSettings.put(MessageType.messageNewAnswer.name(),
    		  activity.newAnswerEnabled ? Flag.Y.name() : Flag.N.name());
      activity.userSettings.put(MessageType.messageSubQuestion.name(),
    		  activity.appendEnabled ? Flag.Y.name() : Flag.N.name());
      activity.userSettings.put(MessageType.messageThk.name(),
    		  activity.thanksEnabled ? Flag.Y.name() : Flag.N.name());
      activity.userSettings.put(MessageType.messageCustomerService.name(),
    		  activity.joinEnabled ? Flag.Y.name() : Flag.N.name());
      activity.userSettings.put(MessageType.messageOther.name(),
    		  activity.otherEnabled ? Flag.Y.name() : Flag.N.name());
      AppState.setUserField("userSetting", activity.userSettings);
      activity.showMessageAlert(R.string.setting_success);
    } else {
      activity.showMessageAlert(R.string.setting_fail);
    }
  }
}
