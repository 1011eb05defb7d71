package com.brisaria.mobile.common.util.system;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the offers/points SDK's app actions (the SDK's own cannot be had). A download's
 * notification is tagged with its package name.
 */
public class AppActions {

	public static void clearNotification(Context context, String packageName) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(packageName, 0);
	}

	/** Starts the screen an intent URI names. */
	public static void launch(Context context, String target, int flags) throws Exception {
		Intent intent = Intent.parseUri(target, 0);
		intent.addFlags(flags);
		context.startActivity(intent);
	}

	public static void launchPackage(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
