/*
 * Listener passed to BMapManager.init by SystemApplication; its network and permission state
 * reports are received and ignored.
 */
package brisaria.brivonex.mobile.common;

import com.baidu.mapapi.MKGeneralListener;

final class MapListener implements MKGeneralListener {
	final SystemApplication application;

	MapListener(SystemApplication application) {
		this.application = application;
	}

	@Override
	public final void onGetNetworkState(int arg0) {
	}

	@Override
	public final void onGetPermissionState(int arg0) {
	}
}
