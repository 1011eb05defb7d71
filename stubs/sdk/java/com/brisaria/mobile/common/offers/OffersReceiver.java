package com.brisaria.mobile.common.offers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brisaria.mobile.common.offers.points.service.balance.PointsStore;

/**
 * Stand-in for the offers/points SDK: the points alarm's receiver. The ad network that would
 * report new points is not rebuilt, so each alarm tells the pages and listeners the kept balance.
 */
public class OffersReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PointsStore.getInstance(context).refresh();
	}
}
