/*
 * Forwards every click on a view it is attached to into the name analysis activity's onViewClick,
 * which picks the action.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class NameAnalysisClickListener implements View.OnClickListener {

    final DivinationNameAnalysisitemActivity activity;

    NameAnalysisClickListener(DivinationNameAnalysisitemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClick(v);
    }
}
