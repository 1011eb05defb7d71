/*
 * Sends a tap to AnswerTabFragment.submitContactInfo for the fragment it was built with, and
 * ignores the clicked view.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
  final AnswerTabFragment fragment;

  RefreshClickListener(AnswerTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    AnswerTabFragment.submitContactInfo(fragment);
  }
}
