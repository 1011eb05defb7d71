/*
 * Only onGetPermissionState is called, synchronously.
 */
package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's general listener (the SDK cannot be had): BMapManager answers its
 * key check through onGetPermissionState; it never reports a network state.
 */
public interface MKGeneralListener {
	void onGetNetworkState(int state);

	void onGetPermissionState(int state);
}
