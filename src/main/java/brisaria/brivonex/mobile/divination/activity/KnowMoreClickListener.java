/*
 * Any click on a view it is attached to closes the know-more screen through the activity's
 * simpleFinish.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class KnowMoreClickListener implements View.OnClickListener {

    final DivinationKnowMoreActivity activity;

    KnowMoreClickListener(DivinationKnowMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.simpleFinish();
    }
}
