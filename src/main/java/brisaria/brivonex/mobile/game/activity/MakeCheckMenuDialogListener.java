/*
 * Maps menu item 0 to handler message 6004, item 1 to takePhoto and item 2 to pickImage. Any other
 * index does nothing.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.DialogInterface;

final class MakeCheckMenuDialogListener
  implements DialogInterface.OnClickListener
{
  final GameMakeCheckActivity activity;

  MakeCheckMenuDialogListener(GameMakeCheckActivity paramGameMakeCheckActivity)
  {
    this.activity = paramGameMakeCheckActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt)
    {
    default:
      return;
    case 0:
      this.activity.handler.sendEmptyMessage(6004);
      return;
    case 1:
      this.activity.takePhoto();
      return;
    // Case 2 leaves the switch, so pickImage below it runs.
    case 2:
    }
    this.activity.pickImage();
  }
}
