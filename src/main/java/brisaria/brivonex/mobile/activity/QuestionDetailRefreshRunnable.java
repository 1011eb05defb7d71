/*
 * Reloads the answers using the activity's filterType and pageRequestId as they are when run
 * executes, not when the runnable was created.
 */
package brisaria.brivonex.mobile.activity;

final class QuestionDetailRefreshRunnable implements Runnable {

  final QuestionDetailActivity activity;

  QuestionDetailRefreshRunnable(QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.loadAnswers(activity.filterType, activity.pageRequestId);
  }
}
