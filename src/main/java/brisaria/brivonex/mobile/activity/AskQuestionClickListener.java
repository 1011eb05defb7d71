/*
 * View click listener that hands every click, with the clicked view, to
 * AskQuestionActivity.onClickView, keeping the click handling in the activity.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class AskQuestionClickListener
  implements android.view.View.OnClickListener
{

  AskQuestionClickListener(AskQuestionActivity askquestionactivity)
  {
    activity = askquestionactivity;
  }

  @Override
  public final void onClick(View view)
  {
    activity.onClickView(view);
  }

  final AskQuestionActivity activity;
}
