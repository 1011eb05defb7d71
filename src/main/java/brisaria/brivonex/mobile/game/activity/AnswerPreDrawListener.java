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
    // Runs once: the first frame sets clueTipUsed, so the highlight is not repeated. Returning
    // true lets drawing go on.
    if (!this.activity.clueTipUsed)
    {
      GameAnswerActivity.markClueTipUsed(this.activity);
      this.activity.highlightNextGuideLetter();
      this.activity.updateButtonStates();
    }
    return true;
  }
}
