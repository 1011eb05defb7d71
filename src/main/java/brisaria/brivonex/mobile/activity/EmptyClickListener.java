/*
 * Serves as the cancel button of the reward dialog opened for reply code 8811; the click does
 * nothing beyond the dialog's own dismissal.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class EmptyClickListener
  implements DialogInterface.OnClickListener
{
  final QuestionDetailCallback owner;
  
  EmptyClickListener(QuestionDetailCallback paramQuestionDetailCallback)
  {
    this.owner = paramQuestionDetailCallback;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
