/*
 * Click listener that hands each click on the views it is attached to straight to the name
 * order-info activity's onViewClick.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class DivinationNameOrderinfoClickListener
        implements View.OnClickListener {

    final DivinationNameOrderinfoActivity activity;

    DivinationNameOrderinfoClickListener(DivinationNameOrderinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClick(v);
    }
}
