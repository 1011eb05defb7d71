package com.brisaria.mobile.common.offers.points.service.balance;

import com.brisaria.mobile.common.offers.PointsChangeNotify;

/**
 * Carries one listener and a captured balance so the balance callback can be posted to the UI
 * thread; exceptions from the listener are swallowed.
 */
public class PointsNotifyRunnable implements Runnable {

	private int balance;
	private PointsChangeNotify notifier;
	
	public PointsNotifyRunnable(PointsChangeNotify notifier, int balance){
		this.notifier = notifier;
		this.balance = balance;
	}
	
	@Override
	public void run() {
		try {
			if(notifier != null){
				notifier.onPointBalanceChange(balance);
			}
		} catch (Throwable e) {
	    }
	}

}
