/*
 * Guards the append-question submit button. A tap either submits through the activity or, after
 * too many appends in a row by the same user, shows a warning instead.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

import brisaria.brivonex.mobile.R;

final class AppendQuestionClickListener implements View.OnClickListener {

	AppendQuestionClickListener(AppendQuetionActivity appendQuetionActivity) {
        this.activity = appendQuetionActivity;
    }

    @Override
    public final void onClick(View view) {
        // At a count of 3 or more, the text box is cleared and nothing is sent.
        if (this.activity.consecutiveSameUser >= 3) {
            this.activity.showMessageAlert(R.string.append_adk_count);
            this.activity.appendEditText.setText("");
        } else {
            this.activity.submitAppend();
        }
    }

    final AppendQuetionActivity activity;
}
