/*
 * Forwards every click on a view it is attached to into the order result activity's onViewClick,
 * which picks the action.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class OrderResultClickListener implements View.OnClickListener {

    final DivinationNameOrderNResultActivity activity;

    OrderResultClickListener(DivinationNameOrderNResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClick(v);
    }
}
