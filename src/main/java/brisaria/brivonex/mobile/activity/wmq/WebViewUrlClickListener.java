/*
 * Opens WebViewActivity on a page for one item. The format string from action label 7 is filled
 * with the item's "id" followed by "?sessionId=" and the user's session id. The item is fixed at
 * construction, and the session id is read at click time.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.WebViewActivity;
import brisaria.brivonex.mobile.common.AppState;

import com.brivonex.mobile.net.response.data.DataMap;

final class WebViewUrlClickListener implements View.OnClickListener {
  final DataMap item;
  final AnswerTabFragment fragment;

  WebViewUrlClickListener(AnswerTabFragment fragment, DataMap item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    Intent i = new Intent();
    String valueConfig = fragment.getResources().getString(AppState.getActionLabelRes(7));
    String id = item.getString("id");
    // Example: id "7" with session "ab" fills the single slot with "7?sessionId=ab".
    String s_url = String.format(valueConfig, id + "?sessionId=" + AppState.getUser().getSessionId());
    i.putExtra("url", s_url);
    fragment.activity.simpleStartActivity(WebViewActivity.class, i);
  }
}
