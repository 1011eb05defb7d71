/*
 * Reads the question container's scroll offset and, when it differs from the activity's stored
 * scrollY, saves it, passes it to updateFloatVisibility and posts itself again 150 ms later.
 */
package brisaria.brivonex.mobile.activity;

final class ScrollPollRunnable
  implements Runnable
{
  final QuestionDetailActivity activity;
  
  ScrollPollRunnable(QuestionDetailActivity paramQuestionDetailActivity)
  {
    this.activity = paramQuestionDetailActivity;
  }
  
  // Keeps polling while the scroll position is still changing
  @Override
  public final void run()
  {
    float f = this.activity.detailViews.questionContainer.getScrollY();
    // Two equal readings end the chain, so a new post is needed to track the next scroll.
    if (this.activity.scrollY != f)
    {
      this.activity.scrollY = f;
      this.activity.updateFloatVisibility(this.activity.scrollY);
      this.activity.handler.postDelayed(this, 150L);
    }
  }
}
