/*
 * Acts only on request type 12336. It first hides the activity's view tied to that request. When
 * ret is ok, it toasts success and finishes with 1789; otherwise it shows a server-busy failure
 * alert.
 */
package brisaria.brivonex.mobile.game.activity;

import android.widget.Toast;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

final class GameWeiboShareResponseCallback extends BaseController {

    GameWeiboShareResponseCallback(GameWeiboShare activity) {
        this.weiboShare = activity;
    }
    
    private final GameWeiboShare weiboShare;

    @Override
    public final void handleResult(ApiResponse response, int requestType) {
        switch (requestType) {
        case 12336:
            final DataMap res = response.getData();
            // This reply is checked under the lower-case key ret, unlike the RET key used by the
            // other callbacks.
            final boolean isSuccess = res.valueEquals("ret", "ok");
            weiboShare.shareCallback.hideView(12336);

            if (isSuccess) {
                Toast.makeText(weiboShare, "微博分享成功", Toast.LENGTH_SHORT).show();
                weiboShare.simpleFinish(1789);
            } else {
                weiboShare.showMessageAlert("服务器忙，分享失败！");
            }
            break;
        }
    }

}
