/*
 * Opens the master screen for one list entry, packing an OrderInfo into the intent under
 * masterKey.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.api.OrderInfo;

final class DivinationResultMasterClickListener implements View.OnClickListener {
	final DivinationResultActivity activity;
	final DataMap master;

	DivinationResultMasterClickListener(
			DivinationResultActivity activity, DataMap master) {
		this.activity = activity;
		this.master = master;
	}

	@Override
	public final void onClick(View v) {
		OrderInfo order = new OrderInfo();
		// The order id slot receives the entry's masterId value, while the master id slot receives
		// the activity's own masterId field.
		order.setOrderId(master.getString("masterId"));
		order.setMasterId(activity.masterId);

		Intent intent = new Intent();
		intent.putExtra(DivinationKeys.masterKey, order);
		activity.simpleStartActivity(
				DivinationMasterActivity.class, intent);
	}
}
