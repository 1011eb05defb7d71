/*
 * Custom-dialog action that calls the activity's logon and then dismisses the dialog, so logon
 * starts while the dialog is still on screen.
 */
package brisaria.brivonex.mobile.activity;

import brisaria.brivonex.mobile.common.dialog.CustomDialog;
import brisaria.brivonex.mobile.common.dialog.OnDialogActionListener;

final class BaseBrisariaLogonListener
  implements OnDialogActionListener
{

  BaseBrisariaLogonListener(BaseBrisariaActivity baseweiwenactivity)
  {
    activity = baseweiwenactivity;
  }

  @Override
  public final void onAction(CustomDialog customdialog)
  {
    activity.logon();
    customdialog.dismiss();
  }

  final BaseBrisariaActivity activity;
}
