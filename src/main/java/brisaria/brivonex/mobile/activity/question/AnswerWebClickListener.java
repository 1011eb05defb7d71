/*
 * Opens an answer's web page in WebViewActivity on every tap, without checking whether the answer
 * is anonymous.
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.Intent;
import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.activity.WebViewActivity;
import brisaria.brivonex.mobile.common.AppState;

final class AnswerWebClickListener implements View.OnClickListener {
  final UserAnswerActivtiy activity;
  final DataMap answer;

  AnswerWebClickListener(UserAnswerActivtiy host, DataMap datamap) {
    activity = host;
    answer = datamap;
  }

  public final void onClick(View view) {
    Intent intent = new Intent();
    // The page URL comes from formatting the action label 7 string resource with the answer id,
    // then "?sessionId=", then the current user's session id.
    intent.putExtra("url", String.format(activity.getResources().getString(AppState.getActionLabelRes(7)), new Object[]{
            (new StringBuilder()).append(answer.getString("id")).append("?sessionId=").append(AppState.getUser().getSessionId()).toString()
    }));
    activity.simpleStartActivity(WebViewActivity.class, intent);
  }
}
