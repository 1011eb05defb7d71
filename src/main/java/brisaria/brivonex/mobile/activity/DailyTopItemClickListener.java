/*
 * Click handler for the daily header. It logs the top-item event and packs the headline's share
 * URL, title, picture URLs and id, plus the activity's currentDate as url, into a new intent. It
 * then opens DailyWebView, or shows the login dialog when the user is not logged in.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.common.CommonUtils;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.constant.StatEvent;

final class DailyTopItemClickListener implements View.OnClickListener {

    final DailyResponseHandler parent;
    final String sharedUrl;
    final String title;
    final String bigPicUrl;
    final String smallPicUrl;
    final String dailyId;

    DailyTopItemClickListener(DailyResponseHandler dailyresponsehandler,
                              String s, String s1, String s2, String s3, String s4) {
        parent = dailyresponsehandler;
        sharedUrl = s;
        title = s1;
        bigPicUrl = s2;
        smallPicUrl = s3;
        dailyId = s4;
    }

    public final void onClick(View view) {
        CommonUtils.logEvent(parent.activity, StatEvent.daily_click_top_item);
        // The intent is kept on the activity, so it is still there when the login dialog is shown
        // instead of the page.
        parent.activity.intent = new Intent();
        parent.activity.intent.putExtra("sharedUrl", sharedUrl);
        // url is read when the header is clicked, not captured at construction, so it follows the
        // latest response.
        parent.activity.intent.putExtra("url", parent.activity.currentDate);
        parent.activity.intent.putExtra("title", title);
        parent.activity.intent.putExtra("bpicurl", bigPicUrl);
        parent.activity.intent.putExtra("spicurl", smallPicUrl);
        parent.activity.intent.putExtra("dailyId", dailyId);
        if (!AppState.getUser().isLoggedIn())
            parent.activity.showLoginDialog();
        else
            parent.activity.simpleStartActivity(DailyWebView.class,
                    parent.activity.intent);
    }
}
