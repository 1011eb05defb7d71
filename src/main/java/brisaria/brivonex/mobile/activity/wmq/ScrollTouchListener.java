/*
 * Drives a pull-to-refresh header from raw touch events on the scroll view. A press records the
 * finger's y, and each move shifts the header by the distance since the last event. Any other
 * action ends the drag. If the header was pulled past its full height, the tab reloads, and then
 * the header settles. The event is never consumed, so the scroll view still scrolls normally.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
  final AnswerTabFragment fragment;
  final boolean locked;
  final int[] location;
  final int target;

  ScrollTouchListener(AnswerTabFragment fragment, int[] location, int target) {
    this.fragment = fragment;
    this.locked = false;
    this.location = location;
    this.target = target;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // -1 means no drag is in progress, so a move that arrives before any press is seeded here and
    // gives a delta of 0.
    if (fragment.headerOffset == -1.0F) {
      fragment.headerOffset = event.getRawY();
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        fragment.headerOffset = event.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (locked) {
          AnswerTabFragment.noOp();
        }

        // Example: previous y 400 and current y 436 give a delta of 36, which moves the header by
        // 20.
        float delta = event.getRawY() - fragment.headerOffset;
        fragment.headerOffset = event.getRawY();

        if (AnswerTabFragment.isHeaderVisible(fragment)) {
          // A closed header is not pushed further by upward moves, and upward moves only shrink it
          // while it is open.
          if ((fragment.scrollHeader.getContainerHeight() > 0) || (delta > 0.0F)) {
            // the header follows the finger at a reduced rate
            AnswerTabFragment.moveHeader(fragment, delta / 1.8F);
          }
        }
        break;
      default:
        fragment.headerOffset = -1.0F;

        if (AnswerTabFragment.isHeaderVisible(fragment)) {
          if (fragment.scrollHeader.getContainerHeight() > 0) {
            // Example: header height 300, scroll 0 and full header height 250 give 300 > 250, so
            // the tab reloads.
            if ((fragment.followHeader) && (fragment.scrollHeader.getContainerHeight() - fragment.scrollView.getScrollY() > fragment.headerHeight)) {
              AnswerTabFragment.lockScroll(fragment);

              fragment.scrollHeader.setState(125);
              fragment.reloadTab();
            }
            AnswerTabFragment.settleHeader(fragment);
          }
        }
        break;
    }

    if (locked) {
      int newTarget = location[1];
      AnswerTabFragment.noOp();
      fragment.pendingScroll = newTarget;
      fragment.handler.postDelayed(new ScrollRunnable(this), 200L);
    }

    return false;
  }
}
