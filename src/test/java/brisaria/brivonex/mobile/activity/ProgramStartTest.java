/*
 * Tests start-up and the home screen with Robolectric. launch() builds the launcher, which must
 * finish at once, then builds whichever screen it started: the guide on a first run, or home once
 * the saved user file marks the guide as seen. The other tests build home directly and check
 * several things. They check the waiting-question badge and that a screen opened for a logged-in
 * user is registered on AppState.tracker. They also check that a menu item opens again after a
 * round trip, that repeated resumes run the animation once, and that a logged-out tap asks for
 * login. Every test begins with the tracker stopped.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import com.brivonex.mobile.database.CommonUtils;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.login.LoginActivity;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.UserInfo;
import brisaria.brivonex.mobile.services.ApiAction;

/** The program's start: the launcher, the guide on a first run, the home screen and what it fetches. */
public class ProgramStartTest extends AppTestSupport {

	@Before
	public void homeNotRunning() {
		AppState.tracker.stop(); // as after installing: the home screen not running
	}

	/** Launches the launcher screen and returns the screen it opens, set up. */
	private static Activity launch() throws Exception {
		// setup() drives create, start and resume; the launcher must already be finishing when it
		// returns, leaving its choice as the next started intent.
		Activity init = Robolectric.buildActivity(SystemInitActivity.class).setup().get();
		assertTrue(init.isFinishing());
		Intent next = shadowOf(init).getNextStartedActivity();
		// The next screen is built from the class named in that intent and given the same intent,
		// so its extras reach it as on a device.
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}

	@Test
	public void firstStartShowsTheGuideAndItsCloseLeadsHome() throws Exception {
		Activity guide = launch();

		assertEquals(SystemGuideActivity.class, guide.getClass());
		// The guide must hold exactly two pages.
		assertEquals(2, ((ViewPager) guide.findViewById(R.id.guidePages)).getAdapter().getCount());
		guide.findViewById(R.id.guide_btn_clse).performClick();
		assertEquals(ExpertsInaskActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// Closing the guide must also finish it, so that back from home does not return to it.
		assertTrue(guide.isFinishing());
	}

	@Test
	public void secondStartGoesStraightHome() throws Exception {
		launch();
		// a second start is a new process: the user comes back from the file the first start saved
		String file = AppState.getConfigPath("userinfo.obj");
		// The first launch writes the user file in the background, so the file is polled for up to
		// three seconds until its user has GUIDE_INDEX set.
		assertTrue(waitFor(() -> {
			Object saved = CommonUtils.readObject(file);
			return saved != null && ((UserInfo) saved).getBoolean("GUIDE_INDEX");
		}, 3000));
		// The private static currentUser is cleared by reflection so that no user is left in
		// memory for the second launch.
		java.lang.reflect.Field current = AppState.class.getDeclaredField("currentUser");
		current.setAccessible(true);
		current.set(null, null);

		// With the flag read back from the file, the launcher must go straight to home, skipping
		// the guide.
		assertEquals(ExpertsInaskActivity.class, launch().getClass());
	}

	@Test
	public void homeBadgeShowsTheQuestionsWaitingForAnswer() throws Exception {
		// Two sessions each submit one question, so two questions are waiting and the badge must
		// read "2".
		int ask = ApiAction.ACTION_SUBMITQ.code;
		call(session("amy"), ask, "content", "Which tea suits a cold evening?");
		call(session("bob"), ask, "content", "How do I fix a loose hinge?");

		ExpertsInaskActivity home = Robolectric.buildActivity(ExpertsInaskActivity.class).setup().get();

		TextView badge = (TextView) home.findViewById(R.id.wma_text);
		// The badge becomes visible only once the count has arrived, so visibility is polled for
		// up to five seconds before the text is read.
		assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE, 5000));
		assertEquals("2", badge.getText().toString());
	}

	@Test
	public void aLoggedInUsersScreensOpenedFromHomeStayOpen() throws Exception {
		login("dan");
		ExpertsInaskActivity home = Robolectric.buildActivity(ExpertsInaskActivity.class).setup().get();
		home.findViewById(R.id.index_daily).performClick();
		Intent daily = shadowOf(home).getNextStartedActivity();
		assertEquals(BrisariaDailyActivity.class.getName(), daily.getComponent().getClassName());
		// The tracker size is read before the daily screen is built, so the check below counts
		// exactly that screen's registration.
		int registered = AppState.tracker.size();

		BrisariaDailyActivity screen = Robolectric.buildActivity(BrisariaDailyActivity.class, daily).setup().get();

		assertEquals(registered + 1, AppState.tracker.size()); // registered on the tracker, not sent home
		assertTrue(waitFor(() -> screen.adapter != null && screen.adapter.getCount() > 0, 5000));
	}

	@Test
	public void theMenuOpensAnItemAgainAfterComingBackHome() throws Exception {
		login("dan");
		ActivityController<ExpertsInaskActivity> home = Robolectric.buildActivity(ExpertsInaskActivity.class).setup();
		ListView menu = home.get().findViewById(R.id.app_menu_list);
		// Position 4 is checked to be the messages entry before it is tapped, so a change in menu
		// order fails here instead of opening another screen.
		int messages = 4;
		assertEquals(R.string.l_index_message, menu.getAdapter().getItem(messages));
		// Two visits: the second proves the item still opens after the first round trip through
		// the message screen and back.
		for (int visit = 0; visit < 2; visit++) {
			home.get().e();
			menu.performItemClick(null, messages, messages);
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(home.get()).getNextStartedActivity();
			assertEquals(MessageActivtiy.class.getName(), next.getComponent().getClassName());
			ActivityController<MessageActivtiy> screen = Robolectric.buildActivity(MessageActivtiy.class, next).setup();
			// The lifecycle follows device order when a screen closes over home. Home pauses and
			// stops behind the new screen, the screen pauses after back, home restarts and
			// resumes, and the screen is stopped and destroyed last.
			home.pause().stop();
			screen.get().onBackPressed(); // back: the screen closes over home
			screen.pause();
			home.restart().resume();
			screen.stop().destroy();
		}
	}

	@Test
	public void theEyeAnimationRunsOnceHoweverOftenHomeResumes() {
		ActivityController<ExpertsInaskActivity> controller = Robolectric.buildActivity(ExpertsInaskActivity.class).setup();
		ExpertsInaskActivity home = controller.get();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// One second after start, selectedIndex must still be 0. After two more pause/resume
		// cycles and another second it must be 1, not higher, so extra resumes must not start
		// extra runs.
		looper.idleFor(Duration.ofMillis(1000));
		assertEquals(0, home.selectedIndex);

		controller.pause().resume().pause().resume();
		looper.idleFor(Duration.ofMillis(1000));

		assertEquals(1, home.selectedIndex);
	}

	@Test
	public void loggedOutTapOnAskOpensLogin() {
		ExpertsInaskActivity home = Robolectric.buildActivity(ExpertsInaskActivity.class).setup().get();

		home.findViewById(R.id.quesitonEdit).performClick();

		ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
		// The login screen must be started for a result with request code 8666.
		assertEquals(8666, next.requestCode);
	}
}
