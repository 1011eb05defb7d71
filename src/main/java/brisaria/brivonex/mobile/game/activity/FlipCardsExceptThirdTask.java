package brisaria.brivonex.mobile.game.activity;

final class FlipCardsExceptThirdTask
  implements Runnable
{
  final GameLotteryDrawActivity activity;

  FlipCardsExceptThirdTask(GameLotteryDrawActivity paramGameLotteryDrawActivity)
  {
    this.activity = paramGameLotteryDrawActivity;
  }

  /**
   * Turns over the three cards other than drawImage3, which is left as it is.
   */
  public final void run()
  {
    this.activity.flipCard(this.activity.drawImage1);
    this.activity.flipCard(this.activity.drawImage2);
    this.activity.flipCard(this.activity.drawImage4);
  }
}
