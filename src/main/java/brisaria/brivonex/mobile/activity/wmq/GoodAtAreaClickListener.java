/*
 * Opens GoodatareaActivity when tapped. WaitmeAnswerAllActivity attaches it to its settings
 * button, and the clicked view is not read.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.view.View;

import brisaria.brivonex.mobile.activity.GoodatareaActivity;

final class GoodAtAreaClickListener implements View.OnClickListener {

    final WaitmeAnswerAllActivity activity;

    GoodAtAreaClickListener(WaitmeAnswerAllActivity host) {
        activity = host;
    }

    public final void onClick(View view) {
        activity.simpleStartActivity(GoodatareaActivity.class);
    }
}
