/*
 * Click handler that starts WebViewActivity for one item, passing the address as the "url" extra.
 * The address is formatted from the resource string chosen by AppState.getActionLabelRes(7).
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.Intent;
import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.activity.WebViewActivity;
import brisaria.brivonex.mobile.common.AppState;

final class AppendQuestionWebLinkViewListener implements View.OnClickListener {
    final AppendQuetionActivity activity;
    final DataMap item;

    AppendQuestionWebLinkViewListener(AppendQuetionActivity activity, DataMap item) {
        this.activity = activity;
        this.item = item;
    }

    public final void onClick(View view) {
        // Only one value fills the format: the item id, then "?sessionId=", then the current
        // session id, for example "42?sessionId=" plus that id.
        String url = String.format(activity.getResources().getString(AppState.getActionLabelRes(7)),
                item.getString("id") + "?sessionId=" + AppState.getUser().getSessionId());
        Intent intent = new Intent();
        intent.putExtra("url", url);
        activity.simpleStartActivity(WebViewActivity.class, intent);
    }
}
