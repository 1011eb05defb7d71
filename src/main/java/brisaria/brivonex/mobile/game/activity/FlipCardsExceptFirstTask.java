package brisaria.brivonex.mobile.game.activity;

final class FlipCardsExceptFirstTask
  implements Runnable
{
  final GameLotteryDrawActivity activity;

  FlipCardsExceptFirstTask(GameLotteryDrawActivity paramGameLotteryDrawActivity)
  {
    this.activity = paramGameLotteryDrawActivity;
  }

  /**
   * Turns over the three cards other than drawImage1, which is left as it is.
   */
  public final void run()
  {
    this.activity.flipCard(this.activity.drawImage2);
    this.activity.flipCard(this.activity.drawImage3);
    this.activity.flipCard(this.activity.drawImage4);
  }
}
