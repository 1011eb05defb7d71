/*
 * Cancel button listener for a present dialog. Its onClick is empty, so choosing it takes no
 * action here.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class PresentDialogCancelListener implements DialogInterface.OnClickListener {
  final PresentActivity activity;

  PresentDialogCancelListener(PresentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // do nothing...
  }
}
