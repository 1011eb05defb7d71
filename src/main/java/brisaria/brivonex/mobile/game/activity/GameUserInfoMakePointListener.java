/*
 * Opens GameMakesPointActivity on click. It reaches the user info activity through the response
 * callback's userInfo field rather than holding the activity itself.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameUserInfoMakePointListener implements View.OnClickListener {

    GameUserInfoMakePointListener(GameUserInfoResponseCallback callback) {
        this.responseCallback = callback;
    }

    private final GameUserInfoResponseCallback responseCallback;

    public final void onClick(View v) {
        responseCallback.userInfo.simpleStartActivity(GameMakesPointActivity.class);
    }

}
