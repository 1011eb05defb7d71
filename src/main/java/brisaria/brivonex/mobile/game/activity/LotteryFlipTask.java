/*
 * Runs the second half of a card flip on a TextView: a 500 ms decelerating 3D rotation around the
 * view's centre, held at its end angle afterwards. A non-negative direction turns from 90 to 180
 * degrees and requests focus. A negative one turns from 90 back to 0.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import brisaria.brivonex.mobile.game.common.Rotate3dAnimation;

final class LotteryFlipTask
  implements Runnable
{
  final GameLotteryDrawActivity activity;
  private final int flipDirection;
  private TextView textView;

  public LotteryFlipTask(GameLotteryDrawActivity paramGameLotteryDrawActivity, int paramInt, TextView paramTextView)
  {
    this.activity = paramGameLotteryDrawActivity;
    this.flipDirection = paramInt;
    this.textView = paramTextView;
  }

  public final void run()
  {
    // The pivot is read when the task runs, so a view with no size yet pivots on its top-left
    // corner.
    float f1 = this.textView.getWidth() / 2.0F;
    float f2 = this.textView.getHeight() / 2.0F;
    Rotate3dAnimation localRotate3dAnimation;
    if (this.flipDirection >= 0)
    {
      this.textView.setVisibility(View.VISIBLE);
      this.textView.requestFocus();
      localRotate3dAnimation = new Rotate3dAnimation(90.0F, 180.0F, f1, f2, false);
    }
    else
    {
      this.textView.setVisibility(View.VISIBLE);
      localRotate3dAnimation = new Rotate3dAnimation(90.0F, 0.0F, f1, f2, false);
    }
    localRotate3dAnimation.setDuration(500L);
    localRotate3dAnimation.setFillAfter(true);
    localRotate3dAnimation.setInterpolator(new DecelerateInterpolator());
    this.textView.startAnimation(localRotate3dAnimation);
  }
}
