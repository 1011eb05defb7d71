/*
 * Click handler that plays the stored voice path through voicePreparePlay. It passes the stored
 * position as the first argument and audioButton1, read at click time, as the progress view.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

final class AppendQuestionVoicePlayListener implements View.OnClickListener {
    final AppendQuetionActivity activity;
    final int position;
    final String voicePath;

    AppendQuestionVoicePlayListener(AppendQuetionActivity activity, int position, String url) {
        this.activity = activity;
        this.position = position;
        voicePath = url;
    }

    public final void onClick(View view) {
        activity.voicePreparePlay(position, activity.audioButton1, voicePath);
    }
}
