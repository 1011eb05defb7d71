/*
 * Opens one answer's web page in WebViewActivity when its view is tapped, but does nothing for an
 * answer whose isAnon flag is true.
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.Intent;
import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.activity.WebViewActivity;
import brisaria.brivonex.mobile.common.AppState;

final class AnonymousAnswerClickListener implements View.OnClickListener {
  final UserAnswerActivtiy activity;
  final DataMap answer;

  AnonymousAnswerClickListener(UserAnswerActivtiy host, DataMap datamap) {
    activity = host;
    answer = datamap;
  }

  public final void onClick(View view) {
    if (!answer.getBoolean("isAnon")) {
      Intent intent = new Intent();
      // The URL is the action label 7 string resource, formatted with "<id>?sessionId=<session>".
      // For example, id 42 and session abc give the argument "42?sessionId=abc".
      intent.putExtra("url", String.format(activity.getResources().getString(AppState.getActionLabelRes(7)), new Object[]{
              (new StringBuilder()).append(answer.getString("id")).append("?sessionId=").append(AppState.getUser().getSessionId()).toString()
      }));
      activity.simpleStartActivity(WebViewActivity.class, intent);
    }
  }
}
