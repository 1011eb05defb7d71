/*
 * Click handler that opens a web page for one item in WebViewActivity, passing the address as the
 * "url" extra. The address comes from the format string resource returned by
 * AppState.getActionLabelRes(7).
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.Intent;
import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.activity.WebViewActivity;
import brisaria.brivonex.mobile.common.AppState;

final class AppendQuestionWebLinkListener implements View.OnClickListener {
    final AppendQuetionActivity activity;
    final DataMap item;

    AppendQuestionWebLinkListener(AppendQuetionActivity activity, DataMap item) {
        this.activity = activity;
        this.item = item;
    }

    public final void onClick(View view) {
        // The single format argument is the item id followed by the current session id, so for id
        // 42 it reads "42?sessionId=" plus that id.
        String url = String.format(activity.getResources().getString(AppState.getActionLabelRes(7)),
                item.getString("id") + "?sessionId=" + AppState.getUser().getSessionId());
        Intent intent = new Intent();
        intent.putExtra("url", url);
        activity.simpleStartActivity(WebViewActivity.class, intent);
    }
}
