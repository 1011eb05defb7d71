/*
 * Cancel button listener for a question detail dialog. Its onClick is empty, so the button adds no
 * action of its own.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class QuestionDetailDialogCancelListener implements DialogInterface.OnClickListener {
  final QuestionDetailActivity activity;

  QuestionDetailDialogCancelListener(QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // do nothing...
  }
}
