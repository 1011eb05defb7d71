/*
 * Starts voice playback preparation for one item on click, handing the activity the position,
 * round progress bar and voice address it was built with; the clicked view itself is ignored.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import brisaria.brivonex.mobile.view.RoundProgressBar;

final class VoicePlayClickListener
  implements View.OnClickListener
{
  final QuestionDetailActivity activity;
  final int position;
  final RoundProgressBar progressBar;
  final String voiceUrl;
  
  VoicePlayClickListener(QuestionDetailActivity paramQuestionDetailActivity, int paramInt, RoundProgressBar paramRoundProgressBar, String paramString)
  {
    this.activity = paramQuestionDetailActivity;
    this.position = paramInt;
    this.progressBar = paramRoundProgressBar;
    this.voiceUrl = paramString;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.activity.voicePreparePlay(this.position, this.progressBar, this.voiceUrl);
  }
}
