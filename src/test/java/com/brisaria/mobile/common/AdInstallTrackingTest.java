/*
 * Drives one package install from end to end. A file and its record are set up, and the
 * package-added broadcast is delivered by hand to the matching manifest receivers. The service
 * they start is then run directly, and afterwards both the file and the record must be gone.
 */
package com.brisaria.mobile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.brisaria.mobile.common.ad.install.AdInstallTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Install tracking: a package-added broadcast reaches the manifest's AdReceiver, which starts
 * AdService with an AdInstallTask; the task removes the downloaded file and the package's record.
 */
@RunWith(RobolectricTestRunner.class)
public class AdInstallTrackingTest {

	@Test
	public void packageAddedRunsTheInstallTask() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(app.getFilesDir(), "game.apk");
		// createNewFile returns true only when the file did not exist yet, so the test starts from
		// a file it created itself.
		assertTrue(apk.createNewFile());
		// The record is a JSON object whose a field holds the file path; commit() writes it before
		// the broadcast is sent.
		app.getSharedPreferences("ad_records", 0).edit()
				.putString("com.example.game", "{\"a\":\"" + apk.getPath() + "\"}").commit();

		// Delivered as the system does to the manifest's receivers (Robolectric's own delivery to
		// them ignores their data scheme).
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, added);
		}

		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AdService.class.getName(), started.getComponent().getClassName());
		// The task travels in the start intent as a Serializable extra.
		assertTrue(started.getSerializableExtra("uMJpK6hDkTmz") instanceof AdInstallTask);

		// onHandleIntent is called on the test thread, so the task has finished before the asserts
		// below.
		Robolectric.buildService(AdService.class, started).create().get().onHandleIntent(started);

		assertFalse(apk.exists());
		assertFalse(app.getSharedPreferences("ad_records", 0).contains("com.example.game"));
	}
}
