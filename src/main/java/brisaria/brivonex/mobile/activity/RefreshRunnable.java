/*
 * Calls the activity's refreshAnswers when run, so the answer reload can be queued as a task.
 */
package brisaria.brivonex.mobile.activity;

final class RefreshRunnable
  implements Runnable
{
  final QuestionDetailActivity activity;
  
  RefreshRunnable(QuestionDetailActivity paramQuestionDetailActivity)
  {
    this.activity = paramQuestionDetailActivity;
  }
  
  @Override
  public final void run()
  {
    this.activity.refreshAnswers();
  }
}
