/*
 * Lets the back key dismiss the loading dialog on the present screen.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PresentKeyListener implements DialogInterface.OnKeyListener {
  final PresentActivity activity;

  PresentKeyListener(PresentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Only the key-down half of a press acts, so one press dismisses once. Returning false leaves
    // the event unconsumed.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      activity.dismissLoadingDialog();
    }
    return false;
  }
}
