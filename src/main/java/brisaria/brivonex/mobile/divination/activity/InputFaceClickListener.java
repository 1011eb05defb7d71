/*
 * Forwards every click on a view it is attached to into the face input activity's onViewClick,
 * which picks the action.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class InputFaceClickListener implements View.OnClickListener {

    final DivinationInputFaceActivity activity;

    InputFaceClickListener(DivinationInputFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClick(v);
    }
}
