/*
 * Opens the answer screen for one list row's question when its answer control is tapped, and the
 * result comes back to the host activity under request code 8820. On the help-group tab
 * ("HELP_GOURP_WMQ") answering goes ahead with no check. Other tabs first need
 * AppState.answerCount above zero and show a toast otherwise.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.AnswerQuestionActivity;
import brisaria.brivonex.mobile.common.AppState;

final class AnswerClickListener implements View.OnClickListener {
  final AnswerTabFragment fragment;
  final int position;
  final String questionId;

  AnswerClickListener(AnswerTabFragment fragment, int position, String questionId) {
    this.fragment = fragment;
    this.position = position;
    this.questionId = questionId;
  }

  @Override
  public final void onClick(View v) {
    if (!"HELP_GOURP_WMQ".equals(fragment.getArguments().getString("tabId"))) {
      if (AppState.answerCount <= 0) {
        AnswerTabFragment.showOverAnswerToast(fragment);
      } else {
        // The row position is stored on the tapped view as a string tag, so row 3 becomes "3".
        v.setTag(String.valueOf(position));
        Intent intent = new Intent();
        intent.putExtra("questionId", questionId);
        fragment.activity.simpleStartActivityForResult(AnswerQuestionActivity.class, 8820, intent);
      }
    } else {
      v.setTag(String.valueOf(position));
      Intent intent = new Intent();
      intent.putExtra("questionId", questionId);
      fragment.activity.simpleStartActivityForResult(AnswerQuestionActivity.class, 8820, intent);
    }
  }
}
