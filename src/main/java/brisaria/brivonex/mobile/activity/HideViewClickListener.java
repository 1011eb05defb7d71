/*
 * Hides the view it was built with on any click, whichever view received that click, so one
 * listener can close a panel from a separate button.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class HideViewClickListener
  implements View.OnClickListener
{
  final QuestionDetailActivity activity;
  final View view;
  
  HideViewClickListener(QuestionDetailActivity paramQuestionDetailActivity, View paramView)
  {
    this.activity = paramQuestionDetailActivity;
    this.view = paramView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The view hides and gives up its space.
    this.view.setVisibility(View.GONE);
  }
}
