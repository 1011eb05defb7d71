/*
 * Dialog button listener that retries voice input on the answer screen. It clears the content
 * field, so old text does not mix with the new result, then reopens the recognizer on that field.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class AnswerQuestionRetryListener implements DialogInterface.OnClickListener
{

  AnswerQuestionRetryListener(AnswerQuestionActivity answerquestionactivity)
  {
    activity = answerquestionactivity;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    activity.contentEdit.setText("");
    activity.showUSCRecognizerDialog(activity.contentEdit);
  }

  final AnswerQuestionActivity activity;
}
