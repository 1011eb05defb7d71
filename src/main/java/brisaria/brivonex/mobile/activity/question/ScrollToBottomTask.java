/*
 * A Runnable that scrolls the owner's scrollView to its bottom when run, so the scroll can be
 * posted to happen later.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

final class ScrollToBottomTask implements Runnable {
  final QuestionDetailRefreshController owner;

  ScrollToBottomTask(QuestionDetailRefreshController host) {
    owner = host;
  }

  public final void run() {
    // Jumps to the bottom of the content.
    owner.scrollView.fullScroll(View.FOCUS_DOWN);
  }
}
