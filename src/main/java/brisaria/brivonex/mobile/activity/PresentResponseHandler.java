/*
 * Loads the gift list for the present screen. On request 8865 with ret ok, it shows the user's
 * benevolence and builds a new grid adapter over giftList; otherwise it shows an alert.
 */
package brisaria.brivonex.mobile.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.adapter.DataAdapter;

final class PresentResponseHandler extends BaseController {
  final PresentActivity activity;

  PresentResponseHandler(PresentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleResult(ApiResponse response, int requestCode) {
    switch (requestCode) {
    case 8865:
      DataMap responseData = response.getData();
      if (responseData.valueEquals("ret", "ok")) {
        final List presents = responseData.getChildMap("data").getList("giftList");
        // lastCount keeps the benevolence value, which PresentSelectClickListener later compares
        // against each present's index.
        activity.lastCount = responseData.getChildMap("data").getInt("benevolence");
        activity.pointCountView.setText(activity.lastCount + "");
        // A fresh adapter is made on each success, so a repeated response replaces the grid
        // contents instead of appending to them.
        activity.adapter = new DataAdapter(activity.presentGrid, presents, R.layout.present_item,
            null, null);
        activity.adapter.setItemListener(new PresentItemBinder(this, presents));
        activity.presentGrid.setAdapter(activity.adapter);
      } else {
        activity.showMessageAlert("请查看网络设置是否打开");
      }
      break;
    }
  }
}
