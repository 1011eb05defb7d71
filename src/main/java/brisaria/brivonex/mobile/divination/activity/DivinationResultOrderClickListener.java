/*
 * Opens an order from the result list on the screen that matches its status, passing the order id
 * under orderIdParamKey.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.divination.api.DivinationKeys;

final class DivinationResultOrderClickListener implements View.OnClickListener {
	final DivinationResultActivity activity;
	final String orderId;
	final String status;

	DivinationResultOrderClickListener(DivinationResultActivity activity,
			String orderId, String status) {
		this.activity = activity;
		this.orderId = orderId;
		this.status = status;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent();
		intent.putExtra(DivinationKeys.orderIdParamKey,
				orderId);

		// Unpaid orders go to the order-info page, marked as entered from the list. Orders
		// awaiting an answer go to the N result page, and every other status goes to the Y result
		// page. status must not be null, since equals is called on it.
		if (status.equals(DivinationKeys.statusNoPay)) {
			intent.putExtra(DivinationKeys.enterWayKey,
					DivinationKeys.enterWayListKey);
			activity.simpleStartActivity(
					DivinationNameOrderinfoActivity.class,
					intent);
		} else if(status.equals(DivinationKeys.statusWaitAnswer)){
			activity.simpleStartActivity(DivinationNameOrderNResultActivity.class, intent);
		}else {
			activity.simpleStartActivity(DivinationNameOrderYResultActivity.class,
					intent);
		}
	}
}
