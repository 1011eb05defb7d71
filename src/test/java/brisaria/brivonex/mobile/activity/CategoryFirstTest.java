/*
 * Checks CategoryFirst, the second level of the category picker, reached the way a user reaches
 * it: KnowledgecategoryActivity loads, the row named after the server's first top-level category
 * is tapped, and the Intent this starts builds CategoryFirst. Picking a subcategory, or the
 * category itself, finishes the screen with result code 2341 and key/value extras. CategoryFirst
 * also relays a 2341 result coming back from a deeper level and ignores other results.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;

public class CategoryFirstTest extends ScreenTestBase {

	/**
	 * The server's first top-level category, reloaded before every test; its sub array supplies
	 * the subcategory names and ids.
	 */
	private JSONObject root;

	@Before
	public void firstCategory() throws Exception {
		root = call("", 220).getJSONArray("data").getJSONObject(0);
	}

	/** The row of the list showing name */
	private static View row(Activity screen, String name) {
		ListView list = screen.findViewById(R.id.cagory_listview);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Only DataMap items are matched by name, so other rows are skipped; the first match
			// wins, and no match fails with an AssertionError naming the row.
			if (adapter.getItem(i) instanceof DataMap && name.equals(((DataMap) adapter.getItem(i)).getString("name"))) {
				return adapter.getView(i, null, list);
			}
		}
		throw new AssertionError("no row " + name);
	}

	/** The second level, opened from the first as the picker does */
	private CategoryFirst openSecondLevel() throws Exception {
		KnowledgecategoryActivity top = Robolectric.buildActivity(KnowledgecategoryActivity.class).setup().get();
		assertTrue(waitFor(() -> top.adapter != null, 5000));
		row(top, root.getString("name")).performClick();
		Intent next = shadowOf(top).getNextStartedActivity();
		assertOpens(CategoryFirst.class, next);
		// Built from the Intent the top level started, so it receives the same extras as in the
		// app.
		return Robolectric.buildActivity(CategoryFirst.class, next).setup().get();
	}

	@Test
	public void pickingASubcategoryOrAllHandsItBack() throws Exception {
		// Index 1 is the second subcategory, so the first category needs at least two.
		JSONObject leaf = root.getJSONArray("sub").getJSONObject(1);
		CategoryFirst screen = openSecondLevel();
		row(screen, leaf.getString("name")).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(2341, shadowOf(screen).getResultCode());
		assertEquals(leaf.getString("id"), shadowOf(screen).getResultIntent().getStringExtra("key"));
		assertEquals(leaf.getString("name"), shadowOf(screen).getResultIntent().getStringExtra("value"));
		// A second screen is opened because the first one is already finishing.
		screen = openSecondLevel();
		screen.findViewById(R.id.allCategory).performClick(); // the category itself
		assertEquals(root.getString("id"), shadowOf(screen).getResultIntent().getStringExtra("key"));
	}

	@Test
	public void onlyAPickFromTheNextLevelClosesThisOne() throws Exception {
		CategoryFirst screen = openSecondLevel();
		Intent child = new Intent(screen, CategorySecond.class);
		screen.startActivityForResult(child, 100);
		// RESULT_OK from the child is not a pick, so the screen stays open; only code 2341 with
		// key and value closes it and hands the key on.
		shadowOf(screen).receiveResult(child, Activity.RESULT_OK, null);
		assertFalse(screen.isFinishing());
		shadowOf(screen).receiveResult(child, 2341, new Intent().putExtra("key", "k").putExtra("value", "v"));
		assertTrue(screen.isFinishing());
		assertEquals("k", shadowOf(screen).getResultIntent().getStringExtra("key"));
	}
}
