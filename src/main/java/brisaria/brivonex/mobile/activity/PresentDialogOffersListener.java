/*
 * Dialog button listener that opens the offers wall through the OffersManager instance for the
 * present activity, whichever button index is passed.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

import com.brisaria.mobile.common.offers.OffersManager;

final class PresentDialogOffersListener implements DialogInterface.OnClickListener {

  final PresentActivity activity;

  PresentDialogOffersListener(PresentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    OffersManager.getInstance(activity).showOffersWall();
  }
}
