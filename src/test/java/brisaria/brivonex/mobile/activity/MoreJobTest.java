/*
 * Covers the more page, the service grid and the recommended-apps list against the backend. The
 * version check reports the latest version until a release is posted to /release; after that the
 * check shows the release's description, and confirming downloads the file and starts an install
 * Intent for its bytes. Logout clears the app's user, finishes the page and ends the session on
 * the server. Service tiles start LoginActivity only for a tile that needs a user, and app rows
 * open their address with a view Intent.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.login.LoginActivity;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.server.BackendServer;

/** The "more" page (version check and upgrade, logout), the service grid and the recommended apps. */
public class MoreJobTest extends ScreenTestBase {

	@Test
	public void versionCheckSaysLatestAndLogoutEndsTheSession() throws Exception {
		login("asker");
		String sid = sid();
		MoreActivity more = open(MoreActivity.class);
		more.findViewById(R.id.rl_more_banben).performClick();
		// No release has been posted, so the check reports the latest version.
		assertEquals(more.getString(R.string.lable_version_lastest), awaitAlert(null));

		more.findViewById(R.id.btn_more_logon).performClick();
		// The logout dialog's confirm button; the logout itself completes asynchronously within
		// the second waited below.
		ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm_btn).performClick();
		waitFor(() -> false, 1000);
		assertFalse(AppState.getUser().isLoggedIn());
		assertTrue(more.isFinishing());
		// The old session id is refused afterwards with SESSION_TIMEOUT.
		assertEquals("SESSION_TIMEOUT", call(sid, 238).getString("errorKey"));
	}

	@Test
	public void publishedVersionIsOfferedAndDownloaded() throws Exception {
		byte[] file = "the newer release".getBytes(StandardCharsets.UTF_8);
		// Publishes a release with versionNo 2, name v2.0 and a URL-encoded description; the
		// request body is the file itself.
		assertEquals("ok", new JSONObject(post("/release?versionNo=2&versionName=v2.0&description="
				+ URLEncoder.encode("修复了一些问题", "UTF-8"), "application/octet-stream", file)).getString("ret"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone with a memory card
		MoreActivity more = open(MoreActivity.class);
		more.findViewById(R.id.rl_more_banben).performClick();
		assertEquals("修复了一些问题", awaitAlert(null));
		confirm(); // 立即升级
		// The download is asynchronous; peekNextStartedActivity does not consume the Intent, so
		// getNextStartedActivity below still returns it.
		assertTrue(waitFor(() -> shadowOf(more).peekNextStartedActivity() != null, 5000));
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the install Intent points to holds exactly the published bytes.
		assertArrayEquals(file, Files.readAllBytes(Paths.get(install.getData().getPath())));
	}

	@Test
	public void serviceTilesAskForLoginOnlyWhenNeeded() throws Exception {
		MoreServiceActivity grid = open(MoreServiceActivity.class, new Intent().putExtra("count", "3"));
		GridView tiles = grid.findViewById(R.id.gridviewMore);
		// The grid opened with count "3" shows six tiles.
		assertEquals(6, tiles.getAdapter().getCount());
		// Tile 5 needs a user and tile 2 does not, so before login only tile 5 is sent to
		// LoginActivity.
		tiles.performItemClick(null, 5, 5);
		assertNotNull(started(grid, LoginActivity.class));
		tiles.performItemClick(null, 2, 2);
		assertNotNull(started(grid, BrisariaDailyActivity.class));

		login("asker");
		// The same tile opens PresentActivity once a user is signed in.
		tiles.performItemClick(null, 5, 5);
		assertNotNull(started(grid, PresentActivity.class));
	}

	@Test
	public void recommendedAppsListedAndOpenedInTheBrowser() throws Exception {
		MoreAppActivity apps = open(MoreAppActivity.class);
		assertTrue(waitFor(() -> apps.apps.size() == 2, 3000));
		ListView list = apps.findViewById(R.id.lv_apps);
		assertEquals("每天几分钟，看看身边新鲜事",
				text(list.getAdapter().getView(0, null, list), R.id.tv_app_desc));
		// The second app row; its view Intent points at the local server's /app/2 address.
		list.performItemClick(null, 1, 1);
		Intent view = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/app/2", view.getDataString());
	}
}
