/*
 * Opens SimpleQuestionActivity with the url captured at bind time as the url extra, reaching the
 * activity through the binder that created this listener.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;

final class QuestionDetailUrlClickListener implements View.OnClickListener {

  final QuestionDetailUrlBinder parent;
  final String url;

  QuestionDetailUrlClickListener(QuestionDetailUrlBinder parent, String url) {
    this.parent = parent;
    this.url = url;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent();
    intent.putExtra("url", url);
    parent.activity.simpleStartActivity(SimpleQuestionActivity.class, intent);
  }
}
