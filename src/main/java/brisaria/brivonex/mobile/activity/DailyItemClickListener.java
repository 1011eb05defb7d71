/*
 * Click handler for one daily row. It logs the item event, puts the row's share URL, url, title,
 * picture URLs and id into a fresh intent, and opens DailyWebView for a logged-in user or shows
 * the login dialog otherwise.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.common.CommonUtils;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.constant.StatEvent;

final class DailyItemClickListener implements View.OnClickListener {

	final BrisariaDailyActivity activity;
	final String sharedUrl;
	final String url;
	final String title;
	final String bigPicUrl;
	final String smallPicUrl;
	final String dailyId;

	DailyItemClickListener(BrisariaDailyActivity weiwendailyactivity, String s,
			String s1, String s2, String s3, String s4, String s5) {
		activity = weiwendailyactivity;
		sharedUrl = s;
		url = s1;
		title = s2;
		bigPicUrl = s3;
		smallPicUrl = s4;
		dailyId = s5;
	}

	public final void onClick(View view) {
		CommonUtils.logEvent(activity, StatEvent.daily_click_item);
		// The intent goes on the activity, not a local, so it stays there while the login dialog
		// is shown instead.
		activity.intent = new Intent();
		// These are the same extra keys that DailyTopItemClickListener sets.
		activity.intent.putExtra("sharedUrl", sharedUrl);
		activity.intent.putExtra("url", url);
		activity.intent.putExtra("title", title);
		activity.intent.putExtra("bpicurl", bigPicUrl);
		activity.intent.putExtra("spicurl", smallPicUrl);
		activity.intent.putExtra("dailyId", dailyId);
		if (!AppState.getUser().isLoggedIn())
			activity.showLoginDialog();
		else
			activity.simpleStartActivity(DailyWebView.class, activity.intent);
	}
}
