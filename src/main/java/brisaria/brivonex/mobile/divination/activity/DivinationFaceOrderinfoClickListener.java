/*
 * Click listener that hands each click on the views it is attached to straight to the face
 * order-info activity's onViewClick.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class DivinationFaceOrderinfoClickListener
        implements View.OnClickListener {

    final DivinationFaceOrderinfoActivity activity;

    DivinationFaceOrderinfoClickListener(DivinationFaceOrderinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClick(v);
    }
}
