package com.brisaria.mobile.common.offers.display;

/**
 * Stand-in for the offers/points SDK: a screen that shows the SDK's pages.
 */
public interface AdDisplayHost {

	boolean canShowAdNow();
}
