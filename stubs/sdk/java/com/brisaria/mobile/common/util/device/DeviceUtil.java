package com.brisaria.mobile.common.util.device;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the offers/points SDK's device helper (the SDK's own cannot be had): a shortcut can
 * be put on the home screen only with the launcher's install-shortcut permission.
 */
public class DeviceUtil {

	public static boolean canInstallShortcut(Context context) {
		return context.checkCallingOrSelfPermission("com.android.launcher.permission.INSTALL_SHORTCUT")
				== PackageManager.PERMISSION_GRANTED;
	}
}
