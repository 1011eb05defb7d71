/*
 * Any button of the dialog it is set on closes the lottery activity through simpleFinish,
 * whichever button was pressed.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.DialogInterface;

final class LotteryFinishDialogListener
  implements DialogInterface.OnClickListener
{
  final GameLotteryDrawActivity activity;

  LotteryFinishDialogListener(GameLotteryDrawActivity paramGameLotteryDrawActivity)
  {
    this.activity = paramGameLotteryDrawActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.simpleFinish();
  }
}
