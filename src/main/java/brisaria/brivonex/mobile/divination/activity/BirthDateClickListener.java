/*
 * Routes every click on a view it is attached to into the birth date activity's onViewClick, which
 * decides the action.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class BirthDateClickListener implements View.OnClickListener {

    final DivinationSBirthDateActivity activity;

    BirthDateClickListener(DivinationSBirthDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onViewClick(v);
    }
}
