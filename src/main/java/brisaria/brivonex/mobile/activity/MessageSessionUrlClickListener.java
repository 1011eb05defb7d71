/*
 * Opens a message sender's page in WebViewActivity when clicked, building the url from the format
 * string resource returned by AppState.getActionLabelRes(7).
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.common.AppState;

final class MessageSessionUrlClickListener implements View.OnClickListener {

  final MessageActivtiy activity;
  final DataMap item;

  MessageSessionUrlClickListener(MessageActivtiy activity, DataMap item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent();
    // The single format argument is userId plus the session query; for example, userId u1 and
    // session s9 give u1?sessionId=s9.
    intent.putExtra("url", String.format(activity.getResources().getString(AppState.getActionLabelRes(7)), item.getString("userId")
            + "?sessionId="+ AppState.getUser().getSessionId()));
    activity.simpleStartActivity(WebViewActivity.class, intent);
  }
}
