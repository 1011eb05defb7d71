package brisaria.brivonex.mobile.activity;

import android.view.View;
import android.view.animation.Animation;

// Shows the view while the animation runs and hides it once the animation ends
final class ViewVisibilityAnimationListener
  implements Animation.AnimationListener
{
  final QuestionDetailActivity activity;
  final View view;
  
  ViewVisibilityAnimationListener(QuestionDetailActivity paramQuestionDetailActivity, View paramView)
  {
    this.activity = paramQuestionDetailActivity;
    this.view = paramView;
  }
  
  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    // The view stays hidden but keeps its layout space.
    this.view.setVisibility(View.INVISIBLE);
  }
  
  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
    // Holds each following repeat for 1.5 s before it starts.
    paramAnimation.setStartOffset(1500L);
  }
  
  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
    // The view shows for the whole run.
    this.view.setVisibility(View.VISIBLE);
  }
}
