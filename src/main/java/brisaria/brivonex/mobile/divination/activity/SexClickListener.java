/*
 * Routes every click on a view it is attached to into the sex selection activity's onViewClick.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class SexClickListener implements View.OnClickListener {
    
    final DivinationSSexActivity activity;

    SexClickListener(DivinationSSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClick(v);
    }
}
