package com.brisaria.mobile.common.offers;

/**
 * Stand-in for the offers/points SDK: told the points balance after it changed.
 */
public interface PointsChangeNotify {

	void onPointBalanceChange(int balance);
}
