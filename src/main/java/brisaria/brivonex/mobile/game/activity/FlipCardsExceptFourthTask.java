/*
 * Starts the flip on drawImage1, drawImage2 and drawImage3 through the activity's startFlip and
 * leaves drawImage4 alone. Each sibling task skips a different card.
 */
package brisaria.brivonex.mobile.game.activity;

final class FlipCardsExceptFourthTask
  implements Runnable
{
  final GameLotteryDrawActivity activity;

  FlipCardsExceptFourthTask(GameLotteryDrawActivity paramGameLotteryDrawActivity)
  {
    this.activity = paramGameLotteryDrawActivity;
  }

  public final void run()
  {
    GameLotteryDrawActivity.startFlip(this.activity, this.activity.drawImage1);
    GameLotteryDrawActivity.startFlip(this.activity, this.activity.drawImage2);
    GameLotteryDrawActivity.startFlip(this.activity, this.activity.drawImage3);
  }
}
