/*
 * Tests the good-at-area screen, where a help-group member keeps a city and knowledge areas.
 * AppState.city is set to 杭州市 before each test and cleared after, so the screen has a location to
 * offer. makeMember creates membership through the server, open() signs in and waits for the areas
 * reply, and pick() hands a category back with result code 2341 as the picker would. A newcomer
 * sees only the help-group panel; a member saves a city and two areas, and on reopening finds
 * editing barred by a seven-day wait.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

public class GoodatareaActivityTest extends ScreenTestBase {

	@Before
	public void locate() {
		AppState.city = "杭州市";
	}

	@After
	public void forgetPlace() {
		AppState.city = "";
	}

	private static GoodatareaActivity open(String name) throws Exception {
		login(name);
		GoodatareaActivity screen = Robolectric.buildActivity(GoodatareaActivity.class).setup().get();
		// the areas have come: a member's (pendingExit holds ISHELPGROUP), or the sign that there are none
		assertTrue(waitFor(() -> screen.pendingExit
				|| screen.findViewById(R.id.btn_goodatarea_submit).getVisibility() == View.GONE, 5000));
		return screen;
	}

	/** Three answers that their askers praise let member join the help group. */
	private static void makeMember(String member) throws Exception {
		// Each pass uses a different asker (asker0, asker1, asker2), so three separate users each
		// praise one of the member's answers.
		String sid = session(member);
		for (int i = 0; i < 3; i++) {
			String asker = session("asker" + i);
			// The question id is the reply's data string; the answer id is read from data.answerId
			// below.
			String q = call(asker, 208, "content", "Question number " + i).getString("data");
			// The second and third answers are sent at least 3.1 seconds after the previous one;
			// the first goes out without delay.
			Thread.sleep(i == 0 ? 0 : 3100);
			String a = call(sid, 209, "questionId", q, "content", "Answer number " + i).getJSONObject("data").getString("answerId");
			call(asker, 228, "answerId", a, "type", "1");
		}
		// The final call must reply ret "ok", which these three praised answers are shown to
		// allow.
		assertEquals("ok", call(sid, 223, "phone", "5550100").getString("ret"));
	}

	@Test
	public void outsideTheHelpGroupNothingCanBeEdited() throws Exception {
		GoodatareaActivity screen = open("newcomer");
		// A non-member sees the help-group panel and no submit button.
		assertEquals(View.VISIBLE, screen.bangbangtuanLayout.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.btn_goodatarea_submit).getVisibility());
	}

	/** Shown, and laid out inside its row rather than pushed off it by the items before it */
	private static boolean onScreen(View item) {
		View row = (View) item.getParent();
		// An item counts only if it is shown, has a positive width and ends inside the row's
		// padding; for example, a row 300 wide with 16 right padding allows a right edge up to
		// 284.
		return item.isShown() && item.getWidth() > 0 && item.getRight() <= row.getWidth() - row.getPaddingRight();
	}

	private static void pick(GoodatareaActivity screen, JSONObject category) throws Exception {
		screen.findViewById(R.id.knowledgeareaAddBtn).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertOpens(KnowledgecategoryActivity.class, pick);
		// Delivers the result straight to the screen with code 2341 and the category's id and name
		// as key and value, the same shape CategoryFirst returns.
		shadowOf(screen).receiveResult(pick, 2341, new Intent().putExtra("key", category.getString("id"))
				.putExtra("value", category.getString("name")));
	}

	@Test
	public void memberSavesCityAndTwoAreasThenWaitsAWeek() throws Exception {
		makeMember("member");
		JSONArray categories = call("", 220).getJSONArray("data");
		GoodatareaActivity screen = open("member");
		assertTrue(screen.findViewById(R.id.btn_goodatarea_add).isShown());
		// AppState.city's 杭州市 is shown as 杭州.
		assertEquals("杭州", text(screen, R.id.getCityName));
		// Adds the located city as the first city entry.
		screen.findViewById(R.id.btn_goodatarea_add).performClick();
		pick(screen, categories.getJSONObject(0));
		pick(screen, categories.getJSONObject(1));
		// in edit mode now: a deleted city leaves its column empty, which cannot be saved
		screen.findViewById(R.id.btn_goodatarea_delete1).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.rl_goodatarea_num1).getVisibility());
		screen.findViewById(R.id.btn_goodatarea_submit).performClick();
		assertEquals("每栏请至少保留一项！", alert());
		forgetAlert(screen);
		// Adding the city back fills its column again, so this submit is accepted; the success
		// alert is awaited for up to 5 seconds.
		screen.findViewById(R.id.btn_goodatarea_add).performClick();
		screen.findViewById(R.id.btn_goodatarea_submit).performClick();
		assertTrue(waitFor(() -> "您的修改成功！".equals(alert()), 5000));

		// opened again, the saved city and both areas show and editing waits for the cooldown
		GoodatareaActivity again = open("member");
		// A cooldown above zero shows the server reports the recent save.
		assertTrue(waitFor(() -> again.cooldownDays > 0, 5000));
		View area1 = again.findViewById(R.id.knowledge_layout1), area2 = again.findViewById(R.id.knowledge_layout2);
		View city = again.findViewById(R.id.rl_goodatarea_num1);
		// Waits up to 2 seconds for layout, so a row that is present but pushed off its line does
		// not pass.
		assertTrue(waitFor(() -> onScreen(area1) && onScreen(area2) && onScreen(city), 2000));
		// Compared as sets because the order of the two saved areas is not fixed.
		assertEquals(new HashSet<>(Arrays.asList(categories.getJSONObject(0).getString("name"), categories.getJSONObject(1).getString("name"))),
				new HashSet<>(Arrays.asList(text(area1, R.id.knowledge_selected), text(area2, R.id.knowledge_selected))));
		assertEquals("杭州", text(city, R.id.tv_goodatarea_selected));
		// During the cooldown no city can be added.
		assertEquals(View.INVISIBLE, again.findViewById(R.id.addcitybtn).getVisibility());
		again.findViewById(R.id.btn_goodatarea_submit).performClick();
		// Submitting during the cooldown is refused with the seven-day alert.
		assertTrue(alert().contains("7天内修改了信息"));
	}
}
