/*
 * Polls the scroll offset after a release. While the offset differs from lastScrollY, it records
 * the new value, updates the activity's float visibility and reposts itself 100 ms later, and it
 * stops once two readings match.
 */
package brisaria.brivonex.mobile.activity.question;

final class ScrollSettleRunnable implements Runnable {
	final QuestionDetailTouchListener touchListener;

	ScrollSettleRunnable(QuestionDetailTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public final void run() {
		if (touchListener.controller.scrollView.getScrollY() != touchListener.controller.lastScrollY) {
			touchListener.controller.lastScrollY = touchListener.controller.scrollView.getScrollY();
			touchListener.controller.activity.updateFloatVisibility(touchListener.controller.lastScrollY);
			touchListener.controller.handler.postDelayed(this, 100L);
		}
	}
}
