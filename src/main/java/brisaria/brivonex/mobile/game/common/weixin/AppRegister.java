/*
 * Broadcast receiver that, for each broadcast it receives, creates a WX API handle without an app
 * id and registers the application id string with it.
 */
package brisaria.brivonex.mobile.game.common.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Registration with WX of your application
 */
public class AppRegister extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
    msgApi.registerApp("YOUR_WEIXIN_APP_ID"); //enregistrement
  }

}
