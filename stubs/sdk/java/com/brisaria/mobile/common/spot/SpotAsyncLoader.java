package com.brisaria.mobile.common.spot;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Stand-in for the offers/points SDK: loads a full-screen ad's resources in the background. No ad
 * network is rebuilt, so there is nothing to load: the manager hears at once that loading ended.
 */
class SpotAsyncLoader extends AsyncTask<Void, Void, Void> {
	private final SpotManager manager;
	private final SpotDialogLinstener listener;

	SpotAsyncLoader(SpotManager manager, Context context, boolean refresh, SpotDialogLinstener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		manager.onResourceReady(listener);
	}
}
