/*
 * Dialog button listener bound to an AnswerQuestionActivity whose onClick is empty, so clicking
 * the button takes no action on the activity.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class AnswerQuestionCancelListener implements DialogInterface.OnClickListener
{

  AnswerQuestionCancelListener(AnswerQuestionActivity answerquestionactivity)
  {
    activity = answerquestionactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
  }

  final AnswerQuestionActivity activity;
}
