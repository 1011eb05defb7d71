/*
 * Opens the answer screen for the fragment's current question, sending its id and also its
 * category as "questionType", with request code 8820. The help-group tab skips the limit, and on
 * other tabs a zero or negative AppState.answerCount shows a toast instead. Id and category are
 * read from the fragment at click time.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.AnswerQuestionActivity;
import brisaria.brivonex.mobile.common.AppState;

final class AnswerWithTypeClickListener implements View.OnClickListener {
  final AnswerTabFragment fragment;

  AnswerWithTypeClickListener(AnswerTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    if (!"HELP_GOURP_WMQ".equals(fragment.getArguments().getString("tabId"))) {
      if (AppState.answerCount <= 0) {
        AnswerTabFragment.showOverAnswerToast(fragment);
      } else {
        Intent i = new Intent();
        i.putExtra("questionId", fragment.questionId);
        i.putExtra("questionType", fragment.category);
        fragment.activity.simpleStartActivityForResult(AnswerQuestionActivity.class, 8820, i);
      }
    } else {
      Intent i = new Intent();
      i.putExtra("questionId", fragment.questionId);
      i.putExtra("questionType", fragment.category);
      fragment.activity.simpleStartActivityForResult(AnswerQuestionActivity.class, 8820, i);
    }
  }
}
