package com.brisaria.mobile.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brisaria.mobile.common.util.app.PackageInfoHelper;
import com.brisaria.mobile.common.ad.install.AdInstallTask;

public class AdReceiver extends BroadcastReceiver {

    private static int instanceCount = 0;

    private int serialNumber = ++AdReceiver.instanceCount;

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            String receivedAction = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(receivedAction)) {
                final Uri packageUri = intent.getData();
                String installedPackage = packageUri.getSchemeSpecificPart();
                installedPackage = PackageInfoHelper.resolvePackage(installedPackage);
                if (installedPackage != null) {
                    AdInstallTask task = new AdInstallTask(installedPackage);
                    Intent serviceIntent = new Intent(context, AdService.class);
                    task.addToIntent(serviceIntent);
                    context.startService(serviceIntent);
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(receivedAction)) {
                // removed packages are ignored
            }
        } catch (Throwable e) {

        }
    }
}
