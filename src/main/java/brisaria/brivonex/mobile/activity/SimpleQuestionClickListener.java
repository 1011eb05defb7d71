/*
 * Forwards every click, together with the clicked view, to SimpleQuestionActivity.onSimpleClick.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class SimpleQuestionClickListener implements View.OnClickListener {

    final SimpleQuestionActivity activity;

    SimpleQuestionClickListener(SimpleQuestionActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View view) {
        activity.onSimpleClick(view);
    }
}
