/*
 * Handles a click on one appraisal button of an answer. It stores the clicked button on the
 * activity, tags it with the answer id, sends the appraisal with the value "0", hides the first
 * three buttons and shows the fourth through showAppraisedButton with its own label.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;
import android.widget.Button;

import brisaria.brivonex.mobile.R;

final class AppraiseBadClickListener
  implements View.OnClickListener
{
  final QuestionDetailActivity activity;
  final String answerId;
  final Button firstButton;
  final Button secondButton;
  final Button thirdButton;
  final Button fourthButton;
  
  AppraiseBadClickListener(QuestionDetailActivity paramQuestionDetailActivity, String paramString, Button paramButton1, Button paramButton2, Button paramButton3, Button paramButton4)
  {
    this.activity = paramQuestionDetailActivity;
    this.answerId = paramString;
    this.firstButton = paramButton1;
    this.secondButton = paramButton2;
    this.thirdButton = paramButton3;
    this.fourthButton = paramButton4;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // rightButton and its tag are read later: the reply handler opens a reward dialog only while
    // rightButton is non-null, and the reward request takes its answer id from this tag.
    this.activity.rightButton = ((Button)paramView);
    this.activity.rightButton.setTag(this.answerId);
    this.activity.appraiseAnswer(this.answerId, "0");
    this.firstButton.setVisibility(View.GONE);
    this.secondButton.setVisibility(View.GONE);
    this.thirdButton.setVisibility(View.GONE);
    QuestionDetailActivity.showAppraisedButton(this.fourthButton, R.string.l_qd_al_appraise_b_yiping);
  }
}
