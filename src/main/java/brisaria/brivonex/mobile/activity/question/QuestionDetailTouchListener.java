/*
 * Turns finger drags on the question detail scroll view into header and footer pulls. During a
 * move, the header at the top or the footer at the bottom grows by the drag distance divided by
 * 1.8, and its state is set from the threshold. On release, refreshAnswers or loadNextPage starts
 * when the pull is past the threshold, and the view is then left to settle. All state lives in the
 * shared QuestionDetailRefreshController, and returning false leaves normal scrolling to the view.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.MotionEvent;
import android.view.View;

final class QuestionDetailTouchListener implements View.OnTouchListener {
	final QuestionDetailRefreshController controller;

	QuestionDetailTouchListener(QuestionDetailRefreshController controller) {

		this.controller = controller;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {

		// This covers a drag whose ACTION_DOWN was not seen, for example after the last release
		// reset lastTouchY to -1.
		if (controller.lastTouchY == -1F)
			controller.lastTouchY = motionevent.getRawY();

		switch (motionevent.getAction()) {

		case MotionEvent.ACTION_DOWN:// 按下

			controller.lastTouchY = motionevent.getRawY();
			break;

		case MotionEvent.ACTION_MOVE: // 移动（用于移动的高度计算） 

			// getRawY grows downward, so a positive f means the finger moved down.
			float f = motionevent.getRawY() - controller.lastTouchY;
			controller.lastTouchY = motionevent.getRawY();

			// Dividing by 1.8 damps the pull, so a 90 px downward move adds 50 px to the header,
			// and an upward move shrinks it.
			if ((controller.scrollView.isAtTop() || controller.header.getContainerHeight() > controller.scrollView.getScrollY())
					&& (controller.header.getContainerHeight() > 0 || f > 0.0F)) {
				// header逻辑
				controller.header.setContainerHeight((int) (f / 1.8F) + controller.header.getContainerHeight());

				if (controller.headerRefreshEnabled && !controller.refreshing) {
					// The visible pull is the header height minus the scroll offset, so a header
					// scrolled partly out of view counts for less.
					if (controller.header.getContainerHeight() - controller.scrollView.getScrollY() > controller.headerThreshold)
						controller.header.setState(124);
					else
						controller.header.setState(123);
				}
				
				
			} else if (controller.scrollView.isAtBottom() && (controller.footer.getContainerHeight() > 0 || f < 0.0F)) {
				
				// footer逻辑
				if (controller.footerPullEnabled) {
					// Negating f turns an upward move into footer growth. The state only changes
					// while loading is allowed and not already under way.
					controller.footer.setContainerHeight((int) (-f / 1.8F) + controller.footer.getContainerHeight(), controller.scrollView.isAtBottom());

					if (controller.footerRefreshEnabled && !controller.footerLoading) {
						if (controller.footer.getContainerHeight() > controller.footerThreshold)
							controller.footer.setState(124);
						else
							controller.footer.setState(123);
					}
				}
			}

			controller.activity.updateFloatVisibility(controller.scrollView.getScrollY());
			break;

		// Every other action, such as up or cancel, ends the drag here.
		default:// 回收
			controller.lastTouchY = -1F;

			// The header check runs before the footer check. A refresh starts only when the
			// visible pull exceeds headerThreshold, and afterwards the header scrolls back and
			// ScrollResetRunnable resets it 200 ms later.
			if ((controller.scrollView.isAtTop() || controller.header.getContainerHeight() > controller.scrollView.getScrollY())
					&& controller.header.getContainerHeight() > 0) {

				
				// header逻辑
				if (controller.headerRefreshEnabled && controller.header.getContainerHeight()
						- controller.scrollView.getScrollY() > controller.headerThreshold) {
					controller.refreshing = true;
					controller.header.setState(125);
					controller.refreshing = true;
					controller.activity.refreshAnswers();
				}

				if (controller.header.getContainerHeight() - controller.scrollView.getScrollY() != 0) {
					controller.scrollView.smoothScrollTo(0, controller.header.getContainerHeight());
					controller.handler.postDelayed(new ScrollResetRunnable(controller), 200L);
				}
				

			} else if (controller.scrollView.isAtBottom()) {

				if (controller.footerRefreshEnabled && controller.footer.getContainerHeight() > controller.footerThreshold) {
					controller.footer.setState(125);
					controller.footerLoading = true;
					controller.activity.loadNextPage();
				}

				// The footer collapses even when no load started, and ScrollToBottomTask is posted
				// to the view's queue afterwards.
				if (controller.footer.getContainerHeight() != 0) {
					controller.footer.setContainerHeight(0, true);// footer回去
					controller.scrollView.post(new ScrollToBottomTask(controller));
				}
				

			} else {// 回到原来位置
				controller.footer.reset();
			}
			

			controller.lastScrollY = controller.scrollView.getScrollY();
			controller.activity.updateFloatVisibility(controller.lastScrollY);

			
			// After release, ScrollSettleRunnable keeps checking every 100 ms so float visibility
			// follows a fling until the offset stops changing.
			controller.handler.postDelayed(new ScrollSettleRunnable(this), 100L);
			break;
		}
		return false;
	}
}
