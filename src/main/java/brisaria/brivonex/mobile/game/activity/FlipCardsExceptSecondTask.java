/*
 * Starts the flip on drawImage1, drawImage3 and drawImage4 through the activity's startFlip and
 * leaves drawImage2 alone. Each sibling task skips a different card.
 */
package brisaria.brivonex.mobile.game.activity;

final class FlipCardsExceptSecondTask
  implements Runnable
{
  final GameLotteryDrawActivity activity;

  FlipCardsExceptSecondTask(GameLotteryDrawActivity paramGameLotteryDrawActivity)
  {
    this.activity = paramGameLotteryDrawActivity;
  }

  public final void run()
  {
    GameLotteryDrawActivity.startFlip(this.activity, this.activity.drawImage1);
    GameLotteryDrawActivity.startFlip(this.activity, this.activity.drawImage3);
    GameLotteryDrawActivity.startFlip(this.activity, this.activity.drawImage4);
  }
}
