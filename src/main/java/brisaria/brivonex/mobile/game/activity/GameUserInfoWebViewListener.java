package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.WebViewActivity;
import brisaria.brivonex.mobile.common.AppState;

final class GameUserInfoWebViewListener implements View.OnClickListener {

    GameUserInfoWebViewListener(GameUserInfo activity) {
        this.userInfo = activity;
    }

    private final GameUserInfo userInfo;

    public final void onClick(View v) {
        final Intent webViewIntent = new Intent();
        // The URL template is action label 7. Its argument is the user id followed by the session
        // query, e.g. "u1" and "s9" give "u1?sessionId=s9".
        webViewIntent.putExtra("url", String.format(userInfo.getResources().getString(AppState.getActionLabelRes(7)),
                userInfo.userId + "?sessionId=" + AppState.getUser().getSessionId()));
        userInfo.simpleStartActivity(WebViewActivity.class, webViewIntent);
    }

}
