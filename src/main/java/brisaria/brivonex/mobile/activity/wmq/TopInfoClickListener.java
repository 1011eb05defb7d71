/*
 * Routes a tap on a header card by its view id, which AnswerTopInfoFragment sets to the card's
 * position. Cards 0 and 1 open WebViewActivity on a URL built from a format string resource,
 * filled with "?sessionId=" plus the current user's session id. Card 2 opens GoodatareaActivity,
 * and other ids do nothing.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.GoodatareaActivity;
import brisaria.brivonex.mobile.activity.WebViewActivity;
import brisaria.brivonex.mobile.common.AppState;

final class TopInfoClickListener implements View.OnClickListener {
  final AnswerTopInfoFragment fragment;

  TopInfoClickListener(AnswerTopInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    switch (v.getId())
    {
    case 0:
      Intent i = new Intent();
      String valueUserGuide = fragment.getResources().getString(AppState.getActionLabelRes(8));
      // Cards 0 and 1 differ only in the label resource requested, 8 versus 1, and each format
      // string needs one %s slot for the query.
      String s_url = String.format(valueUserGuide, new Object[] { "?sessionId=" + AppState.getUser().getSessionId() });
      i.putExtra("url", s_url);
      fragment.activity.simpleStartActivity(WebViewActivity.class, i);
      break;
    case 1:
      Intent i1 = new Intent();
      String valueAnswerGuide = fragment.getResources().getString(AppState.getActionLabelRes(1));
      String s_url1 = String.format(valueAnswerGuide, new Object[] { "?sessionId=" + AppState.getUser().getSessionId() });
      i1.putExtra("url", s_url1);
      fragment.activity.simpleStartActivity(WebViewActivity.class, i1);
      break;
    case 2:
      Intent i2 = new Intent(fragment.activity, GoodatareaActivity.class);
      fragment.startActivity(i2);
    }
  }
}
