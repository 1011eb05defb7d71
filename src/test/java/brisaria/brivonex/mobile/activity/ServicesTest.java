/*
 * Tests two services under the screens. The first is location lookup through a shadowed Geocoder
 * that knows one place: its city must reach AppState and its address the question an ask screen
 * submits. The second is the message-state broadcast receiver, which must deliver the waiting
 * count to tracker-registered callbacks only between the enter and exit broadcasts. AppState's
 * city and address are cleared before and after every test so a located place never carries over.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.Callback;

/** The services the screens rest on: the locator and the broadcast receiver of message states. */
public class ServicesTest extends ScreenTestBase {

	@Before
	@After
	public void forgetPlace() {
		AppState.city = "";
		AppState.address = "";
	}

	/** A geocoder that knows one place, at the map stand-in's default position */
	@Implements(Geocoder.class)
	public static class OnePlaceGeocoder {
		@Implementation
		protected static boolean isPresent() {
			// Reporting a geocoder as present lets code that checks isPresent go on to call it.
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address place = new Address(Locale.CHINA);
			place.setLocality("北京市");
			place.setAddressLine(0, "东城区正义路2号");
			// Exact double comparison: only 39.9151, 116.4040 gives the place, and any other
			// position gives an empty list.
			return latitude == 39.9151 && longitude == 116.4040 ? List.of(place) : List.of();
		}
	}

	@Test
	@Config(shadows = OnePlaceGeocoder.class)
	public void askedQuestionCarriesTheLocatedPlace() throws Exception {
		login("local");
		AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
		// The located address appears as a toast; waiting for it makes sure the lookup has
		// finished before the city is read.
		assertTrue(waitFor(() -> "东城区正义路2号".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("北京市", AppState.city);
		((EditText) ask.findViewById(R.id.ask_content)).setText("附近哪里可以复印");
		ask.findViewById(R.id.btn_ask_submit).performClick();
		// A one-element array lets the polling lambda hand back the intent it found.
		Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = shadowOf(ask).getNextStartedActivity()) != null, 5000));
		// The id of the submitted question is taken from the intent the ask screen started next,
		// then looked up with the user's session.
		String poi = call(AppState.getUser().getSessionId(), 226, "questionId", next[0].getStringExtra("questionId"))
				.getJSONObject("data").getString("poiInfo");
		assertEquals("东城区正义路2号", poi);
	}

	@Test
	public void waitingCountIsSentOnlyWhileTheAppIsEntered() throws Exception {
		call(session("someone"), 208, "content", "谁知道今天的天气");
		login("local");
		List<Object> counts = new ArrayList<Object>();
		// Only callbacks of type 5 are recorded; for others the lambda returns null.
		Callback screen = (type, data, id) -> type == 5 ? counts.add(data) : null;
		AppState.tracker.register(screen);
		Context app = RuntimeEnvironment.getApplication();
		Intent refresh = new Intent("brisaria.brivonex.mobile.action.message.refersh");
		app.sendBroadcast(refresh);
		// The condition never holds, so half a second passes; a refresh before the enter broadcast
		// must deliver no count.
		waitFor(() -> false, 500);
		assertTrue(counts.isEmpty());
		app.sendBroadcast(new Intent("brisaria.brivonex.mobile.action.system.enter"));
		app.sendBroadcast(refresh);
		assertTrue(waitFor(() -> !counts.isEmpty(), 5000));
		// One question from another session is waiting, so the count arrives as the text "1".
		assertEquals("1", counts.get(0));
		app.sendBroadcast(new Intent("brisaria.brivonex.mobile.action.system.exit"));
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		// After exit, a user-present broadcast must not bring a second count: waitFor is expected
		// to time out after 800 ms.
		assertFalse(waitFor(() -> counts.size() > 1, 800));
	}
}
