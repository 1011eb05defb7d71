/*
 * Shows the login dialog through the owner's activity field when any button of its dialog is
 * pressed; the button index is not checked.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

final class LoginDialogClickListener
  implements DialogInterface.OnClickListener
{
  final ParentActivity owner;
  
  LoginDialogClickListener(ParentActivity paramParentActivity)
  {
    this.owner = paramParentActivity;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.owner.activity.showLoginDialog();
  }
}
