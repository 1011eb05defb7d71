package com.brisaria.mobile.common.core.jsbridge.shortcut.creator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brisaria.mobile.common.core.jsbridge.shortcut.model.ShortcutInfo;

/**
 * Stand-in for the offers/points SDK: asks the launcher for a home-screen shortcut that opens the
 * target page (the launcher's own icon; no icon is fetched).
 */
public class ShortcutCreator {
	private final Context context;

	private ShortcutCreator(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ShortcutCreator getInstance(Context context) {
		return new ShortcutCreator(context);
	}

	public void create(ShortcutInfo shortcut) {
		Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		install.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcut.getTitle());
		install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse(shortcut.getTargetUrl())));
		context.sendBroadcast(install);
	}
}
