/*
 * Dialog key listener on the ask-question screen that asks the activity to dismiss its dialog when
 * the back key goes down, ignoring the key-up event.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AskQuestionBackKeyListener implements DialogInterface.OnKeyListener
{

  AskQuestionBackKeyListener(AskQuestionActivity askquestionactivity)
  {
    activity = askquestionactivity;
  }

  @Override
  public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
  {
    // back key pressed down
    if (i == 4 && keyevent.getAction() == 0)
      activity.dismissDialog();
    // Returning false leaves the event unconsumed, so the dialog's own back handling still runs.
    return false;
  }

  final AskQuestionActivity activity;
}
