/*
 * Forwards every click on a view it is attached to straight to the auspicious name activity's
 * onViewClick, which decides what happens.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class AuspiciousNameClickListener implements View.OnClickListener {

    final DivinationNameAuspiciousNameActivity activity;

    AuspiciousNameClickListener(DivinationNameAuspiciousNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClick(v);
    }
}
