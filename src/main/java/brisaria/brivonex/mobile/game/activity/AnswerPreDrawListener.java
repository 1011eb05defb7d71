package brisaria.brivonex.mobile.game.activity;

import android.view.ViewTreeObserver;

final class AnswerPreDrawListener
  implements ViewTreeObserver.OnPreDrawListener
{
  final GameAnswerActivity activity;

  AnswerPreDrawListener(GameAnswerActivity paramGameAnswerActivity)
  {
    this.activity = paramGameAnswerActivity;
  }

  @Override
  public final boolean onPreDraw()
  {
    // This runs before every frame, so the highlight repeats until clueTipUsed is set. Returning
    // true lets drawing go on.
    if (!this.activity.clueTipUsed)
    {
      this.activity.highlightNextGuideLetter();
      this.activity.updateButtonStates();
    }
    return true;
  }
}
