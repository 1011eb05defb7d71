package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's general listener (the SDK cannot be had): BMapManager reports its
 * network state and its key check through it.
 */
public interface MKGeneralListener {
	void onGetNetworkState(int state);

	void onGetPermissionState(int state);
}
