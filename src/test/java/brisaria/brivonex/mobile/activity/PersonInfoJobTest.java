/*
 * Checks the person-info screen and the two settings screens reached from it, each against what
 * the server stores. Turning off new-answer messages and saving makes the server report
 * messageNewAnswer as N, and a freshly opened screen reads the setting back. Sync settings do the
 * same for synThk while synUseful stays Y. When the session has already ended on the server, a
 * save fails and a reopened screen keeps its earlier values.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import brisaria.brivonex.mobile.R;

/** Person info with its message settings and Weibo sync settings. */
public class PersonInfoJobTest extends ScreenTestBase {

	@Test
	public void profileShowsLovePointsAndMessageSettingsAreSavedAndReadBack() throws Exception {
		login("asker");
		String sid = sid();
		// After this server call the profile shows 100 love points.
		call(sid, 217);
		PersonInfoActivity info = open(PersonInfoActivity.class);
		assertTrue(waitFor(() -> "100".equals(info.benevolenceView.getText().toString()), 3000));
		assertEquals("asker", info.nickNameView.getText().toString());

		info.findViewById(R.id.ll_pi_xiaoxishezhi).performClick();
		Intent next = started(info, MsgSettingActivity.class);
		MsgSettingActivity settings = open(MsgSettingActivity.class, next);
		// New-answer messages start enabled, so the click below turns them off.
		assertTrue(settings.newAnswerEnabled);
		settings.findViewById(R.id.setting_newanswer).performClick();
		settings.findViewById(R.id.ask_submit).performClick();
		assertEquals(settings.getString(R.string.setting_success), awaitAlert(null));
		assertEquals("N", call(sid, 238).getJSONObject("data").getJSONObject("userSetting").getString("messageNewAnswer"));

		// Opened with no Intent, so its values come from the saved settings, not from the screen
		// above.
		MsgSettingActivity again = open(MsgSettingActivity.class);
		assertFalse(again.newAnswerEnabled);
		assertTrue(again.appendEnabled);
	}

	@Test
	public void syncSettingsAreSavedAndReadBack() throws Exception {
		login("asker");
		String sid = sid();
		PersonInfoActivity info = open(PersonInfoActivity.class);
		info.findViewById(R.id.ll_pi_sycsendsetting).performClick();
		Intent next = started(info, SynSettingActivity.class);
		SynSettingActivity sync = open(SynSettingActivity.class, next);
		sync.findViewById(R.id.syn_thanks).performClick();
		sync.findViewById(R.id.syn_save).performClick();
		assertEquals(sync.getString(R.string.syn_save_success), awaitAlert(null));
		assertEquals("N", call(sid, 238).getJSONObject("data").getJSONObject("userSetting").getString("synThk"));
		// Only the toggled setting changes; synUseful keeps Y.
		assertEquals("Y", call(sid, 238).getJSONObject("data").getJSONObject("userSetting").getString("synUseful"));

		SynSettingActivity again = open(SynSettingActivity.class);
		assertFalse(again.thanksOn);
		assertTrue(again.usefulOn);
	}

	@Test
	public void refusedSaveKeepsTheCachedSettings() throws Exception {
		login("asker");
		call(sid(), 205); // the session ends on the server
		MsgSettingActivity settings = open(MsgSettingActivity.class);
		settings.findViewById(R.id.setting_append).performClick();
		settings.findViewById(R.id.ask_submit).performClick();
		assertEquals(settings.getString(R.string.setting_fail), awaitAlert(null));
		// The refused save leaves append enabled when the screen is opened again.
		assertTrue(open(MsgSettingActivity.class).appendEnabled);
	}
}
