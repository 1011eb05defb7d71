/*
 * Handles the server reply to a daily share. When the data's ret value is ok, it hides the loading
 * indicator, sets RESULT_OK and finishes the activity. Any other reply shows a failure alert.
 */
package brisaria.brivonex.mobile.activity;

import android.app.Activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;

final class DailyShareResultCallback extends BaseController {
	DailyShareResultCallback(DailyShareActivity activity){
		this.activity=activity;
	}
	final DailyShareActivity activity;
	@Override
	public final void handleResult(ApiResponse response, int id) {
		if(response.getData().valueEquals("ret", "ok")){
			activity.dismissLoading();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
        }else{
        	activity.showMessageAlert("分享失败，请稍后重试");
        }
	}

}
