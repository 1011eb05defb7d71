/*
 * Opens the follow-up question screen for the answer it was built with. It passes "answerId" and a
 * "paramType" of "aq_qd" as extras and starts the screen for a result with request code 8861; the
 * clicked view is ignored.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.question.AppendQuetionActivity;

final class AppendQuestionClickListener
  implements View.OnClickListener
{
  final QuestionDetailActivity activity;
  final String answerId;
  
  AppendQuestionClickListener(QuestionDetailActivity paramQuestionDetailActivity, String paramString)
  {
    this.activity = paramQuestionDetailActivity;
    this.answerId = paramString;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("answerId", this.answerId);
    localIntent.putExtra("paramType", "aq_qd");
    this.activity.simpleStartActivityForResult(AppendQuetionActivity.class, 8861, localIntent);
  }
}
