/*
 * Opens a web view on an address built from the string resource returned by
 * AppState.getActionLabelRes(7), which is used as a format pattern and filled with the stored url
 * plus the user's session id.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.common.AppState;

final class ShareUrlClickListener4
  implements View.OnClickListener
{
  final QuestionDetailActivity activity;
  final String url;
  
  ShareUrlClickListener4(QuestionDetailActivity paramQuestionDetailActivity, String paramString)
  {
    this.activity = paramQuestionDetailActivity;
    this.url = paramString;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    // The pattern gets one argument: with url "u" and session id "s" it is "u?sessionId=s".
    localIntent.putExtra("url", String.format(this.activity.resources.getString(AppState.getActionLabelRes(7)), new Object[] { this.url + "?sessionId=" + AppState.getUser().getSessionId() }));
    this.activity.simpleStartActivity(WebViewActivity.class, localIntent);
  }
}
