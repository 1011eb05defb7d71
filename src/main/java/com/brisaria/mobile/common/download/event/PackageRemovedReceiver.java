/*
 * Single process-wide receiver for package-removal broadcasts. register creates one instance and
 * registers it on the application context. onReceive passes each non-blank removed package name to
 * PackageCleanup.onPackageRemoved. Once instance is set, later register calls do nothing.
 */
package com.brisaria.mobile.common.download.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

/**
 * 安装包删除广播接收者
 */
public class PackageRemovedReceiver extends BroadcastReceiver {

	private static PackageRemovedReceiver instance;

	private IntentFilter filter;

	private PackageRemovedReceiver() {

		filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		// Removal broadcasts carry a package: URI, so the filter matches no removal intent unless
		// this scheme is added.
		filter.addDataScheme("package");

	}

	public synchronized static void register(Context context) {

		try {
			// Because register is synchronized, concurrent first calls create at most one
			// receiver.
			if ((instance == null) && (context != null)) {
				Context appContext = context.getApplicationContext();
				if (appContext == null) {
					return;
				}

				instance = new PackageRemovedReceiver();
				instance.registerWith(appContext);

			}

		} catch (Throwable e) {
		}

	}

	private void registerWith(Context context) {
		try {
			context.registerReceiver(this, filter);
		} catch (Throwable e) {
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			// The do/while(false) lets each failed check leave early with break.
			do {

				String action = intent.getAction();
				if (action == null) {
					break;
				}

				Uri uri = intent.getData();
				// For the data package:com.example.app, the scheme-specific part is
				// com.example.app.
				String packageName = uri.getSchemeSpecificPart();

				if (packageName == null) {
					break;
				}

				packageName = packageName.trim();

				if (packageName.length() <= 0) {
					break;
				}

				action = action.trim();

				if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {

					PackageCleanup.onPackageRemoved(context, packageName);
				} else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {

					continue;
				}
			} while (false);
		} catch (Throwable e) {
		}

	}

}
