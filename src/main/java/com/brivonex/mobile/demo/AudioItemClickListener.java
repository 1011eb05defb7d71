/*
 * Plays the tapped row's audio: the position reported by the list is used directly as an index
 * into AudioDemoActivity.audioUrls, matching the adapter built from that array.
 */
package com.brivonex.mobile.demo;

import android.view.View;
import android.widget.AdapterView;

final class AudioItemClickListener implements AdapterView.OnItemClickListener {

	final AudioDemoActivity activity;

	AudioItemClickListener(AudioDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int pos,
			long id) {
		activity.playAudio(AudioDemoActivity.audioUrls[pos]);
	}
}
