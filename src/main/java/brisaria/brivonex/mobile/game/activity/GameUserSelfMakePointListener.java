/*
 * Opens GameMakesPointActivity on click. It reaches the user's own activity through the response
 * callback's activity field rather than holding the activity itself.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

final class GameUserSelfMakePointListener implements View.OnClickListener {

    GameUserSelfMakePointListener(GameUserSelfResponseCallback callback) {
        this.responseCallback = callback;
    }

    private final GameUserSelfResponseCallback responseCallback;

    public final void onClick(View v) {
        responseCallback.activity.simpleStartActivity(GameMakesPointActivity.class);
    }

}
