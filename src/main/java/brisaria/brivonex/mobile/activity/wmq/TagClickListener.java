/*
 * Plays a voice clip for one row through the host activity, passing the row position, the
 * fragment's voiceProgress and the value given at construction.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
  final int position;
  final AnswerTabFragment fragment;
  final String value;

  TagClickListener(AnswerTabFragment fragment, int position, String previousReturnMessage) {
    this.fragment = fragment;
    this.position = position;
    this.value = previousReturnMessage;
  }

  @Override
  public final void onClick(View v) {
    fragment.activity.playVoice(position, fragment.voiceProgress, value);
  }
}
