/*
 * Posted 200 ms after a header release, it collapses the header to zero height and scrolls back to
 * the top.
 */
package brisaria.brivonex.mobile.activity.question;

final class ScrollResetRunnable implements Runnable {
	
	final QuestionDetailRefreshController controller;

	ScrollResetRunnable(QuestionDetailRefreshController controller) {

		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.header.setContainerHeight(0);
		controller.scrollView.smoothScrollTo(0, 0);
	}
}
