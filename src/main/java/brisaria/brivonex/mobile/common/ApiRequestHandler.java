/*
 * Adds common parameters to each outgoing HTTP request and checks each parsed response for two
 * session error keys. The request framework calls execute before sending, isCancelled to decide
 * whether to drop a request, and deliver with the response map. When a session error arrives for a
 * logged-in user, deliver sends a Message to the requesting screen if that screen is a
 * BaseActivity.
 */
package brisaria.brivonex.mobile.common;

import android.content.Context;
import android.os.Message;

import com.brivonex.mobile.base.activity.BaseActivity;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.loader.request.Request;
import com.brivonex.mobile.net.callback.RequestCallback;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.constant.ErrorCode;

public final class ApiRequestHandler implements RequestCallback {
  @Override
  public final void execute(Request request) {
    try {
      // The cast assumes each Request is an HttpRequest. Any exception here, including a failed
      // cast, is caught below: parameters already added stay on the request and the remaining ones
      // are skipped.
      HttpRequest r = (HttpRequest) request;
      r.putParam("versionNo", AppState.getVersionCode());
      r.putParam("versionName", AppState.getVersionName2());
      r.putParam("source", "ANDROID");
      r.putParam("", "android");
      r.putParam("channel", AppState.getChannel());
      // The sid parameter is only sent when a session id is stored, so requests without a session
      // carry no sid at all.
      if (!CommonUtils.isEmpty(AppState.getUser().getSessionId())) {
        r.putParam("sid", AppState.getUser().getSessionId());
      }
      r.putParam("weiboType", AppState.getUser().getWeiboType());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final boolean isCancelled() {
    // Delegates to AppState.needsLoginCheck, so cancellation is decided there for every request.
    return AppState.needsLoginCheck();
  }

  @Override
  public final void deliver(DataMap map, HttpRequest request) {

    String errorKey = map.getString("errorKey");

    // The error key must equal the enum constant's name exactly. A null or unknown errorKey
    // matches neither branch, and nothing is sent.
    if (ErrorCode.SESSION_TIMEOUT.name().equals(errorKey)) {
      Context context = request.getContext();

      // Only logged-in users are notified, and only a context that is a BaseActivity can receive
      // the message; any other context drops it without a message.
      if ((context != null) && (AppState.getUser().isLoggedIn())) {
        if (context instanceof BaseActivity) {
          Message msg = new Message();
          // Code 7777 is sent for SESSION_TIMEOUT with no payload. The branch below sends 7778 and
          // puts the server's errorMsg in obj.
          msg.what = 7777;
          ((BaseActivity) context).sendMessage(msg);
        }
      }
    } else if (ErrorCode.REQUEST_USER_INVALIDATE.name().equals(errorKey)) {
      Context context = request.getContext();

      if ((context != null) && (AppState.getUser().isLoggedIn())) {
        if (context instanceof BaseActivity) {
          Message msg = new Message();
          msg.what = 7778;
          msg.obj = map.getString("errorMsg");
          ((BaseActivity) context).sendMessage(msg);
        }
      }
    }
  }
}
