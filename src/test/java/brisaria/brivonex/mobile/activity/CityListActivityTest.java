/*
 * Opens the city list with 杭州 as the current city and checks that the header row shows that city
 * and ignores taps, while tapping a listed city finishes the screen with result code 8200 and the
 * city's name.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import brisaria.brivonex.mobile.R;

public class CityListActivityTest extends ScreenTestBase {

	@Test
	public void pickingACityHandsItsNameBack() throws Exception {
		CityListActivity screen = Robolectric.buildActivity(CityListActivity.class,
				new Intent().putExtra("cityName", "杭州")).setup().get();
		assertTrue(waitFor(() -> screen.cities != null, 5000));
		ListAdapter adapter = screen.listView.getAdapter();
		assertEquals(11, adapter.getCount()); // the current city, then the stand-in's ten cities
		assertEquals("杭州", text(screen.listView, R.id.tv_currentcity));
		screen.listView.performItemClick(null, 0, 0); // the header picks nothing
		assertFalse(screen.isFinishing());
		// Position 2 counts the header row, so it is the second city in the list; its name is read
		// from the adapter's Map item for comparison.
		screen.listView.performItemClick(null, 2, 2);
		assertTrue(screen.isFinishing());
		assertEquals(8200, shadowOf(screen).getResultCode());
		assertEquals(((Map<?, ?>) adapter.getItem(2)).get("name"), shadowOf(screen).getResultIntent().getStringExtra("cityName"));
	}
}
