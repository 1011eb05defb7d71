/*
 * Walks the category picker end to end: the top level lists four server categories, tapping 生活
 * starts CategoryFirst, and a pick there ends it with result code 2341. That result, fed back by
 * hand to the top screen, makes the top screen finish with the same code and the same extras.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;

import brisaria.brivonex.mobile.R;

/** The knowledge-category picker: top level from the server, a child level, the pick handed back. */
public class KnowledgecategoryJobTest extends ScreenTestBase {

	@Test
	public void pickInTheChildLevelTravelsBackToTheCaller() throws Exception {
		login("asker");
		KnowledgecategoryActivity top = open(KnowledgecategoryActivity.class);
		assertTrue(waitFor(() -> top.adapter != null, 3000));
		ListView list = top.listView;
		ListAdapter rows = top.adapter;
		assertEquals(4, rows.getCount());
		assertEquals("生活", text(rows.getView(0, null, list), R.id.categoryname));

		rows.getView(0, null, list).performClick();
		// started() returns the Intent the top screen launched for CategoryFirst; it doubles as
		// the child's launch Intent and as the key for receiveResult below.
		Intent child = started(top, CategoryFirst.class);
		CategoryFirst first = open(CategoryFirst.class, child);
		assertEquals("生活", text(first, R.id.titletxt));
		ListView subList = first.findViewById(R.id.cagory_listview);
		// Skips any header rows, so this is the first subcategory.
		subList.getAdapter().getView(subList.getHeaderViewsCount(), null, subList).performClick(); // 美食
		assertEquals(2341, shadowOf(first).getResultCode());

		// The child's actual result Intent is passed back to the caller, which relays it as its
		// own result.
		shadowOf(top).receiveResult(child, 2341, shadowOf(first).getResultIntent());
		assertTrue(top.isFinishing());
		assertEquals(2341, shadowOf(top).getResultCode());
		// The extras are compared through their toString form, so keys and values must match.
		assertEquals(shadowOf(first).getResultIntent().getExtras().toString(), shadowOf(top).getResultIntent().getExtras().toString());
	}
}
