/*
 * Opens the question detail screen for one question, tagged with qdType "wmqquestion", and waits
 * for a result under request code 8820.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.QuestionDetailActivity;

final class QuestionDetailClickListener implements View.OnClickListener {
  final AnswerTabFragment fragment;
  final String questionId;

  QuestionDetailClickListener(AnswerTabFragment fragment, String questionId) {
    this.fragment = fragment;
    this.questionId = questionId;
  }

  @Override
  public final void onClick(View v) {
    String tabId = fragment.getArguments().getString("tabId");
    Intent intent = new Intent();
    intent.putExtra("questionId", questionId);
    intent.putExtra("qdType", "wmqquestion");
    // True only on the help-group tab, and a null tabId gives false.
    intent.putExtra("ishelpgroup", "HELP_GOURP_WMQ".equals(tabId));
    fragment.activity.simpleStartActivityForResult(QuestionDetailActivity.class, 8820, intent);
  }
}
