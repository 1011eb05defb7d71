/*
 * Polls a watched y coordinate every 200 ms and stores each new value as the fragment's pending
 * scroll. It stops rescheduling itself once the value no longer changes.
 */
package brisaria.brivonex.mobile.activity.wmq;

final class ScrollRunnable implements Runnable {
  final ScrollTouchListener host;

  ScrollRunnable(ScrollTouchListener scrollTouchListener) {
    host = scrollTouchListener;
  }

  @Override
  public final void run() {
    int newTarget = host.location[1];

    if (host.fragment.pendingScroll != newTarget) {
      host.fragment.pendingScroll = newTarget;

      AnswerTabFragment.noOp();
      host.fragment.handler.postDelayed(this, 200L);
    }
  }
}
