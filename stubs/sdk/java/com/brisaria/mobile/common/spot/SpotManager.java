package com.brisaria.mobile.common.spot;

import android.content.Context;

/**
 * Stand-in for the offers/points SDK's full-screen ads, which come from its ad network and are not
 * rebuilt: there is nothing to fetch ahead, and no ad is ever ready to show.
 */
class SpotManager {
	Context context;

	SpotManager(Context context) {
		this.context = context.getApplicationContext();
	}

	static void prefetch(Context context) {
	}

	void onResourceReady(SpotDialogLinstener listener) {
	}

	void showSpot(int adType, String adUrl, SpotDialogLinstener listener) {
	}
}
