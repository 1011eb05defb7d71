/*
 * Handles the top-bar buttons of WaitmeAnswerAllActivity by view id: it asks a question, toggles
 * the side menu or closes the screen. Other ids do nothing.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.view.View;

import brisaria.brivonex.mobile.common.CommonUtils;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.AskQuestionActivity;
import brisaria.brivonex.mobile.constant.StatEvent;

final class ActivityClickListener implements View.OnClickListener {
    final WaitmeAnswerAllActivity activity;

    ActivityClickListener(WaitmeAnswerAllActivity host) {
        activity = host;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_button_right :
                // The stat event is logged before the new screen starts.
                CommonUtils.logEvent(activity, StatEvent.Ask_WaitMyAnswerView);
                activity.simpleStartActivity(AskQuestionActivity.class);
                break;
            case R.id.btn_home_menu :
                activity.toggleMenu();
                break;
            case R.id.ib_home_back :
                // After finishing, control falls through to default, which only breaks.
                activity.simpleFinish();
            default :
                break;
        }
    }

}
