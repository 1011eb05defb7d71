/*
 * Registers a single AdReceiver on the application context for package-install broadcasts; the
 * static receiver field turns later calls into no-ops, and synchronization stops concurrent
 * callers from registering twice.
 */
package com.brisaria.mobile.common.ad.install;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brisaria.mobile.common.AdReceiver;

public class PackageReceiverRegistry {


    private static AdReceiver receiver = null;

    public static synchronized void registerReceiver(Context context) {
        if (context == null) {
            return;
        }

        try {
            Context app = context.getApplicationContext();
            if (app != null && receiver == null) {
                AdReceiver packageReceiver = new AdReceiver();
                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                // Package broadcasts carry a package: data URI, so the filter matches only with
                // this scheme; if registration throws, receiver stays null and the next call
                // retries.
                filter.addDataScheme("package");
                app.registerReceiver(packageReceiver, filter);
                receiver = packageReceiver;
            }
        } catch (Throwable e) {
        }
    }

}
