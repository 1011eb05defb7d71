/*
 * Fills the profile screen from a user-info response. It merges the returned data into the stored
 * user, then shows the photo, nickname, two counters and medals. Only request code 8100 is
 * handled, and a failed ret or missing data leaves the screen unchanged.
 */
package brisaria.brivonex.mobile.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.UserInfo;

final class PersonInfoResponseHandler extends BaseController {

  final PersonInfoActivity activity;

  PersonInfoResponseHandler(PersonInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleResult(ApiResponse response, int requestCode) {
    switch (requestCode) {
    case 8100:
      DataMap responseData = response.getData();
      if (responseData.valueEquals("ret", "ok")) {
        DataMap data = (DataMap) responseData.getValue("data");
        if (data != null) {
          UserInfo userInfo = AppState.getUser();
          // The merged user is saved back with setUser so that later AppState reads see the new
          // fields.
          userInfo.merge(data);
          AppState.setUser(userInfo);
          BitmapUtils.displayImageWithListener(activity.photoView,
              data.getString("largePhotoPicURL"), ImageShape.rounded(7.0F));
          activity.nickNameView.setText(data.getString("weiboNickName"));
          // Appending an empty string turns the int into text, because setText with an int would
          // treat it as a resource id.
          activity.benevolenceView.setText(data.getInt("benevolence") + "");
          activity.helpExponentView.setText(data.getInt("helpExponent") + "");
          PersonInfoActivity.medals = data.getList("metalUIs");
          PersonInfoActivity.showMedals(activity);
        }
      }
      break;
    }
  }
}
