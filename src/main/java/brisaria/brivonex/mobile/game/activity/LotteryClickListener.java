/*
 * Passes every click on the views it is set on to GameLotteryDrawActivity.onViewClick, so the
 * activity handles dispatch.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class LotteryClickListener
  implements View.OnClickListener
{
  final GameLotteryDrawActivity activity;

  LotteryClickListener(GameLotteryDrawActivity paramGameLotteryDrawActivity)
  {
    this.activity = paramGameLotteryDrawActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.onViewClick(paramView);
  }
}
