/*
 * Collapses the pull header to zero height, then smoothly scrolls the fragment's scroll view back
 * to the top.
 */
package brisaria.brivonex.mobile.activity.wmq;

final class ResetScrollRunnable implements Runnable {
  final AnswerTabFragment fragment;

  ResetScrollRunnable(AnswerTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.scrollHeader.setContainerHeight(0);

    fragment.scrollView.smoothScrollTo(0, 0);
  }
}
