/*
 * Handles the order result reply, result type 9002. When ret is ok, the data child map goes to the
 * order result activity's showOrderResult; any other ret, or any other result type, changes
 * nothing.
 */
package brisaria.brivonex.mobile.divination.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

final class OrderResultCallback extends BaseController {

    final DivinationNameOrderNResultActivity activity;

    OrderResultCallback(DivinationNameOrderNResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResult(ApiResponse response, int type) {
        switch (type) {
        case 9002:
            DataMap orderResult = response.getData();
            if (orderResult.valueEquals("ret", "ok")) {
                DataMap data = orderResult.getChildMap("data");
                DivinationNameOrderNResultActivity.showOrderResult(activity, data);
            }
            break;
        }
    }
}
