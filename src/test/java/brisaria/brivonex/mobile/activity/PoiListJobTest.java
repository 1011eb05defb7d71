/*
 * Drives the place picker end to end: two places with the same keyword are put in two cities, the
 * screen's city is set to one of them and the keyword is typed. The list must then hold only that
 * city's place. Tapping it must finish the screen with result code 2 and put the place, as a map
 * with name and cityName, in the "poi" extra.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;

import brisaria.brivonex.mobile.R;

/** The place picker: a typed keyword searched after a pause, the picked place handed back. */
public class PoiListJobTest extends ScreenTestBase {

	@Test
	public void keywordFindsKnownPlacesOfTheCityAndThePickGoesBack() throws Exception {
		String sid = session("walker");
		call(sid, 206, "city", "北京", "location", "北京西站", "lon", "116.32");
		call(sid, 206, "city", "上海", "location", "上海西站", "lon", "121.40");
		PoiListActivity activity = open(PoiListActivity.class, new Intent().putExtra("name", "where"));
		activity.cityName = "北京";
		activity.keywordsEdit.setText("西站");
		// The search runs only after a pause in typing, so the main looper's clock is moved one
		// second on before the list is polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		ListView list = activity.findViewById(R.id.lv_poilist);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 3000));

		list.performItemClick(null, 0, 0);
		assertEquals(0x02, shadowOf(activity).getResultCode());
		Map<?, ?> poi = (Map<?, ?>) shadowOf(activity).getResultIntent().getSerializableExtra("poi");
		assertEquals("北京西站", poi.get("name"));
		assertEquals("北京", poi.get("cityName"));
	}
}
