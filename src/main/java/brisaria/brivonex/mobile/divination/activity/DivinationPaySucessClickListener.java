/*
 * Click listener that hands each click on the views it is attached to straight to the
 * payment-success activity's onViewClick.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class DivinationPaySucessClickListener implements View.OnClickListener {

    final DivinationPaySucessActivity activity;

    DivinationPaySucessClickListener(DivinationPaySucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClick(v);
    }
}
