/*
 * Dialog button listener bound to an AskQuestionActivity whose onClick is empty, so its button
 * triggers nothing in the activity.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class AskQuestionCancelListener implements DialogInterface.OnClickListener
{

  AskQuestionCancelListener(AskQuestionActivity askquestionactivity)
  {
    activity = askquestionactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
  }

  final AskQuestionActivity activity;
}
