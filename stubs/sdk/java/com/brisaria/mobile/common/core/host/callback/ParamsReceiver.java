package com.brisaria.mobile.common.core.host.callback;

/**
 * Stand-in for the offers/points SDK: a screen that takes the ids a page hands over.
 */
public interface ParamsReceiver {

	void setParams(String deviceId, String hardwareId, String auth, String miuiId);
}
