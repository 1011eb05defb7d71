/*
 * Checks the intent that OffersManager sends, then opens AdBrowser with that same intent and
 * checks what its WebView loads.
 */
package com.brisaria.mobile.common.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brisaria.mobile.common.AdBrowser;
import com.brisaria.mobile.common.core.jsbridge.AdPageParam;
import com.brisaria.mobile.common.offers.points.bridge.OffersTaskFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The offers wall as the love-points screen opens it: OffersManager.showOffersWall() starts the
 * SDK's browser screen with the points-detail page, which it shows on the local page.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersWallTest {

	@Test
	public void showOffersWallOpensTheBrowserOnThePointsPage() {
		// Any started activity can serve as the host; the intent it starts is read back from its
		// shadow.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		OffersManager.getInstance(activity).showOffersWall();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdBrowser.class.getName(), started.getComponent().getClassName());
		AdPageParam param = (AdPageParam) started.getSerializableExtra("aca5522945c72310f9f22b333c68f2b3");
		// The page param holds only the query; the browser adds it to the bundled offers.html
		// asset, as the last assert checks.
		assertEquals("?type=1", param.getUrl());
		assertTrue(param.getHandlerFactory() instanceof OffersTaskFactory);

		AdBrowser browser = Robolectric.buildActivity(AdBrowser.class, started).setup().get();
		// The WebView is taken to be the first child of the content view; the cast fails if it is
		// not.
		WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/offers.html?type=1", shadowOf(page).getLastLoadedUrl());
	}
}
