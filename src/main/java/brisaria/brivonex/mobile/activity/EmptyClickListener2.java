/*
 * Serves as the cancel button of the reward dialog opened for reply code 8816; the click does
 * nothing beyond the dialog's own dismissal.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class EmptyClickListener2
  implements DialogInterface.OnClickListener
{
  final QuestionDetailCallback owner;
  
  EmptyClickListener2(QuestionDetailCallback paramQuestionDetailCallback)
  {
    this.owner = paramQuestionDetailCallback;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
