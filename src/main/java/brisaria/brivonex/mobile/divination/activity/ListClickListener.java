/*
 * Any click on a view it is attached to opens the know-more screen from the divination list
 * activity.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class ListClickListener implements View.OnClickListener {

    final DivinationListActivity activity;

    ListClickListener(DivinationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.simpleStartActivity(DivinationKnowMoreActivity.class);
    }
}
