/*
 * Starts the flip on drawImage2, drawImage3 and drawImage4 through the activity's startFlip and
 * leaves drawImage1 alone. Each sibling task skips a different card.
 */
package brisaria.brivonex.mobile.game.activity;

final class FlipCardsExceptFirstTask
  implements Runnable
{
  final GameLotteryDrawActivity activity;

  FlipCardsExceptFirstTask(GameLotteryDrawActivity paramGameLotteryDrawActivity)
  {
    this.activity = paramGameLotteryDrawActivity;
  }

  public final void run()
  {
    GameLotteryDrawActivity.startFlip(this.activity, this.activity.drawImage2);
    GameLotteryDrawActivity.startFlip(this.activity, this.activity.drawImage3);
    GameLotteryDrawActivity.startFlip(this.activity, this.activity.drawImage4);
  }
}
