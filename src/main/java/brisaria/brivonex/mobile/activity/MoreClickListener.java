/*
 * Forwards every click it receives to MoreActivity.onMoreClick, passing the clicked view so that
 * method can choose the action.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

  final MoreActivity activity;

  MoreClickListener(MoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onMoreClick(view);
  }
}
