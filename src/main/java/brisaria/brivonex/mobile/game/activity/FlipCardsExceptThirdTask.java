/*
 * Starts the flip on drawImage1, drawImage2 and drawImage4 through the activity's startFlip and
 * leaves drawImage3 alone. Each sibling task skips a different card.
 */
package brisaria.brivonex.mobile.game.activity;

final class FlipCardsExceptThirdTask
  implements Runnable
{
  final GameLotteryDrawActivity activity;

  FlipCardsExceptThirdTask(GameLotteryDrawActivity paramGameLotteryDrawActivity)
  {
    this.activity = paramGameLotteryDrawActivity;
  }

  public final void run()
  {
    GameLotteryDrawActivity.startFlip(this.activity, this.activity.drawImage1);
    GameLotteryDrawActivity.startFlip(this.activity, this.activity.drawImage2);
    GameLotteryDrawActivity.startFlip(this.activity, this.activity.drawImage4);
  }
}
