/*
 * Opens a user's profile page in WebViewActivity when a row's name is tapped. It formats the
 * string resource given by AppState.getActionLabelRes(7) with the user's "id" followed by
 * "?sessionId=" and the current session id. The result is sent as the "url" extra.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.content.Intent;
import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.activity.WebViewActivity;
import brisaria.brivonex.mobile.common.AppState;

final class OpenWebClickListener implements View.OnClickListener {
	final AnswerTabFragment fragment;
	final DataMap user;

	OpenWebClickListener(AnswerTabFragment fab, DataMap user) {
		this.fragment = fab;
		this.user = user;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("url", String.format(
				fragment.getResources().getString(
						AppState.getActionLabelRes(7)),
				this.user.getString("id")
						+ "?sessionId=" + AppState.getUser().getSessionId()));
		this.fragment.activity.simpleStartActivity(WebViewActivity.class,
				intent);
	}

}
