/*
 * Confirm button listener that calls transferOutTime with the activity's questionId, read at click
 * time rather than when the listener was built.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class QuestionDetailConfirmListener implements DialogInterface.OnClickListener {
  final QuestionDetailActivity activity;

  QuestionDetailConfirmListener(QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.transferOutTime(activity.questionId);
  }
}
