/*
 * Reports whether a present can be exchanged by comparing its index with lastCount. For example,
 * lastCount 50 allows index 50 but not 51.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class PresentSelectClickListener implements View.OnClickListener {
  final PresentActivity activity;
  final int index;

  PresentSelectClickListener(PresentActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public final void onClick(View v) {
    boolean isAvailable = index <= activity.lastCount;
    activity.showExchangeResult(isAvailable);
  }
}
