/*
 * Moves a three-row window over a list of users, one step every 500 ms through the activity's
 * handler. When the window reaches its end, it sets both state views to one string and colour and
 * shows the match prompt.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;

final class QuestionDetailAutoScrollRunnable implements Runnable {
  final QuestionDetailActivity activity;
  final int index;
  final TextView firstStateView;
  final TextView secondStateView;
  final List items;
  final View firstItemView;
  final View secondItemView;
  final View thirdItemView;

  QuestionDetailAutoScrollRunnable(QuestionDetailActivity activity, int index,
      TextView firstStateView, TextView secondStateView, List items, View firstItemView,
      View secondItemView, View thirdItemView) {
    this.activity = activity;
    this.index = index;
    this.firstStateView = firstStateView;
    this.secondStateView = secondStateView;
    this.items = items;
    this.firstItemView = firstItemView;
    this.secondItemView = secondItemView;
    this.thirdItemView = thirdItemView;
  }

  @Override
  public final void run() {
    // activity.unusedCounter is the window start. For example, with index 4 and counter 0, the
    // first run binds entries 0 to 2, the second binds 1 to 3, and the third sees 2 + 2 == 4 and
    // stops.
    if (activity.unusedCounter + 2 == index) {
      this.firstStateView.setText(R.string.l_qd_ps_sendstate_s);
      this.secondStateView.setText(R.string.l_qd_ps_sendstate_s);

      this.firstStateView
          .setTextColor(activity.resources.getColorStateList(R.color.c_48ae16));
      this.secondStateView
          .setTextColor(activity.resources.getColorStateList(R.color.c_48ae16));
      // Removing any pending posts of this runnable keeps the window from moving after it stops.
      activity.handler.removeCallbacks(this);
      activity.showMatchPrompt();
    } else {
      // items must hold at least index entries, because the last window bound before stopping
      // reads entry index - 1.
      QuestionDetailActivity.bindMatchUser(
          (DataMap) this.items.get(activity.unusedCounter), firstItemView);
      QuestionDetailActivity.bindMatchUser(
          (DataMap) this.items.get(activity.unusedCounter + 1), secondItemView);
      QuestionDetailActivity.bindMatchUser(
          (DataMap) this.items.get(activity.unusedCounter + 2), thirdItemView);
      activity.unusedCounter++;
      activity.handler.postDelayed(this, 500L);
    }
  }
}
