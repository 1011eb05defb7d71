/*
 * Shows a long "play ok" toast on the activity each time its media player finishes playing;
 * AudioDemoActivity registers it in onCreate.
 */
package com.brivonex.mobile.demo;

import android.media.MediaPlayer;
import android.widget.Toast;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioDemoActivity activity;

	AudioCompletionListener(AudioDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		Toast.makeText(activity, "play ok", Toast.LENGTH_LONG).show();
	}
}
