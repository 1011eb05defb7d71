/*
 * Runnable that asks the question detail activity to load its match state again each time it runs.
 */
package brisaria.brivonex.mobile.activity;

final class QuestionDetailReloadRunnable implements Runnable {

  final QuestionDetailActivity activity;

  QuestionDetailReloadRunnable(QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.loadMatchState();
  }
}
