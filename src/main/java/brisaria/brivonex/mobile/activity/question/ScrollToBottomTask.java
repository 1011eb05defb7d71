package brisaria.brivonex.mobile.activity.question;

final class ScrollToBottomTask implements Runnable {
  final QuestionDetailRefreshController owner;

  ScrollToBottomTask(QuestionDetailRefreshController host) {
    owner = host;
  }

  public final void run() {
    // 130 is View.FOCUS_DOWN, so this jumps to the bottom of the content.
    owner.scrollView.fullScroll(130);
  }
}
