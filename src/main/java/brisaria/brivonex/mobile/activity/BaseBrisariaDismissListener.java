/*
 * Custom-dialog action that just dismisses the dialog passed to it, for BaseBrisariaActivity
 * dialogs whose button needs no further effect.
 */
package brisaria.brivonex.mobile.activity;

import brisaria.brivonex.mobile.common.dialog.CustomDialog;
import brisaria.brivonex.mobile.common.dialog.OnDialogActionListener;

final class BaseBrisariaDismissListener
  implements OnDialogActionListener
{

  BaseBrisariaDismissListener(BaseBrisariaActivity baseweiwenactivity)
  {
    activity = baseweiwenactivity;
  }

  @Override
  public final void onAction(CustomDialog customdialog)
  {
    customdialog.dismiss();
  }

  final BaseBrisariaActivity activity;
}
