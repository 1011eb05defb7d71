/*
 * Two-item picker. Index 0 calls takePhoto, and index 1 leaves the switch and calls pickImage
 * below it. Any other index returns without action.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.DialogInterface;

final class MakeCheckDialogListener
  implements DialogInterface.OnClickListener
{
  final GameMakeCheckActivity activity;

  MakeCheckDialogListener(GameMakeCheckActivity paramGameMakeCheckActivity)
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
      this.activity.takePhoto();
      return;
    case 1:
    }
    this.activity.pickImage();
  }
}
