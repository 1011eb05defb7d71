/*
 * On click, passes the string given at construction to the activity's openBigImage. The clicked
 * view is ignored.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

final class TextActionClickListener implements android.view.View.OnClickListener {
  final UserAnswerActivtiy activity;
  final String text;

  TextActionClickListener(UserAnswerActivtiy host, String s) {
    activity = host;
    text = s;
  }

  public final void onClick(View view) {
    activity.openBigImage(text);
  }
}
