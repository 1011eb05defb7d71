/*
 * Makes congratulationsText visible as soon as the animation it listens to starts. End and repeat
 * events change nothing, so the text stays shown afterwards.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.view.animation.Animation;

final class LotteryAnimationListener
  implements Animation.AnimationListener
{
  final GameLotteryDrawActivity activity;

  LotteryAnimationListener(GameLotteryDrawActivity paramGameLotteryDrawActivity)
  {
    this.activity = paramGameLotteryDrawActivity;
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
    this.activity.congratulationsText.setVisibility(View.VISIBLE);
  }
}
