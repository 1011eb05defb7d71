package brisaria.brivonex.mobile.activity;

import android.view.View;

/**
 * Passes every click to the static onViewClick, together with this activity and the clicked
 * view.
 */
final class QuestionDetailViewClickListener implements View.OnClickListener {
  final QuestionDetailActivity activity;

  QuestionDetailViewClickListener(QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    QuestionDetailActivity.onViewClick(activity, view);
  }
}
