/*
 * Click handler that works like AppendQuestionVoicePlayListener but drives audioButton2. On click
 * it hands voicePreparePlay the stored position, that button as read at click time, and the voice
 * path.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

final class AppendQuestionVoiceReplayListener implements View.OnClickListener {

    final AppendQuetionActivity activity;
    final int position;
    final String voicePath;

    AppendQuestionVoiceReplayListener(AppendQuetionActivity activity2,
                                      int i, String url) {
        activity = activity2;
        position = i;
        voicePath = url;
    }

    public final void onClick(View view) {
        activity.voicePreparePlay(position, activity.audioButton2, voicePath);
    }
}
