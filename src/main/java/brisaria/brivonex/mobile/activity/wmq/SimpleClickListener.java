/*
 * Asks the fragment to load more items on each tap, and ignores the clicked view.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.view.View;

final class SimpleClickListener implements View.OnClickListener {
  final AnswerTabFragment fragment;

  SimpleClickListener(AnswerTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.requestMore();
  }
}
