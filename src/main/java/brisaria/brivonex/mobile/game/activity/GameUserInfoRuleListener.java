package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.WebViewActivity;
import brisaria.brivonex.mobile.common.AppState;

final class GameUserInfoRuleListener implements View.OnClickListener {

    GameUserInfoRuleListener(GameUserInfo activity) {
        this.userInfo = activity;
    }

    private final GameUserInfo userInfo;

    public final void onClick(View v) {
        final Intent webViewIntent = new Intent();
        // Builds the same URL as GameUserInfoWebViewListener: action label 7, formatted with the
        // user id and "?sessionId=" plus the session id.
        webViewIntent.putExtra("url", String.format(userInfo.getResources().getString(AppState.getActionLabelRes(7)), 
                userInfo.userId + "?sessionId=" + AppState.getUser().getSessionId()));
        userInfo.simpleStartActivity(WebViewActivity.class, webViewIntent);
    }

}
