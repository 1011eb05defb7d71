/*
 * Dialog button handler whose click changes nothing in the lottery activity.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.DialogInterface;

final class LotteryIgnoreDialogListener
  implements DialogInterface.OnClickListener
{
  final GameLotteryDrawActivity activity;

  LotteryIgnoreDialogListener(GameLotteryDrawActivity paramGameLotteryDrawActivity)
  {
    this.activity = paramGameLotteryDrawActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
