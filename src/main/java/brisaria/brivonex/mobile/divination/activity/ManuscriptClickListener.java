/*
 * Forwards every click on a view it is attached to into the manuscript activity's onViewClick,
 * which picks the action.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class ManuscriptClickListener implements View.OnClickListener {

    final DivinationNameManuscriptActivity activity;

    ManuscriptClickListener(DivinationNameManuscriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClick(v);
    }
}
