/*
 * Click listener that opens the offers wall from OffersManager's instance for the present
 * activity, for any clicked view.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brisaria.mobile.common.offers.OffersManager;

final class PresentOffersClickListener implements View.OnClickListener {

  final PresentActivity activity;

  PresentOffersClickListener(PresentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    OffersManager.getInstance(activity).showOffersWall();
  }
}
