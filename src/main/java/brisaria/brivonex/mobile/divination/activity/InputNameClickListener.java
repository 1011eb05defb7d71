/*
 * Forwards every click on a view it is attached to into the name input activity's onViewClick,
 * which picks the action.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class InputNameClickListener implements View.OnClickListener {

    final DivinationInputNameActivity activity;

    InputNameClickListener(DivinationInputNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClick(v);
    }
}
