/*
 * Handles a tap on a message's user. The signed-in user's own id opens their profile screen, and
 * any other real user opens a web profile page.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.database.CommonUtils;

import brisaria.brivonex.mobile.common.AppState;

final class MessageUserClickListener implements View.OnClickListener {

  final MessageActivtiy activity;
  final DataMap item;

  MessageUserClickListener(MessageActivtiy activity, DataMap item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    String personId = item.getString("userId");
    // The id comparison ignores case. An empty userId counts as not the current user, also fails
    // the later check, and so the tap does nothing.
    boolean current = CommonUtils.isEmpty((Object) personId) ? false : personId
        .equalsIgnoreCase(AppState.getUser().getUserId());
    if (current) {
      Intent intent = new Intent();
      intent.putExtra("person_ishomestart", false);
      activity.simpleStartActivity(PersonInfoActivity.class, intent);
      activity.simpleFinish();
    } else if (!CommonUtils.isEmpty((Object) personId) && !item.getBoolean("isSystemMsg") && !item.getBoolean("isAnon")) {
      Intent intent = new Intent();
      intent.putExtra(
          "url",
          activity.getString(AppState.getActionLabelRes(7), personId + "?sessionId="
              + AppState.getUser().getSessionId()));
      activity.simpleStartActivity(WebViewActivity.class, intent);
    }
  }
}
