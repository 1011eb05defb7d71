/*
 * Dialog button listener for the ask-question screen whose action is chosen by the label resource
 * id passed at construction, so one class serves several prompts.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

import com.brivonex.mobile.database.CommonUtils;

import brisaria.brivonex.mobile.R;

final class AskQuestionDialogListener implements DialogInterface.OnClickListener
{

  AskQuestionDialogListener(AskQuestionActivity askquestionactivity, int i)
  {
    activity = askquestionactivity;
    labelResId = i;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    // The ask prompt submits when the content field has text and otherwise reopens speech input.
    // The ask-again prompt clears the field before reopening it. Any other id does nothing.
    if (labelResId == R.string.lable_ask_message)
      if (!CommonUtils.isEmpty(activity.contentEdit.getText().toString()))
        activity.validateAndSubmit();
      else
        activity.showUSCRecognizerDialog(activity.contentEdit);
    else
    if (labelResId == R.string.lable_ask_message_again)
    {
      activity.contentEdit.setText("");
      activity.showUSCRecognizerDialog(activity.contentEdit);
    }
  }

  final AskQuestionActivity activity;
  final int labelResId;
}
