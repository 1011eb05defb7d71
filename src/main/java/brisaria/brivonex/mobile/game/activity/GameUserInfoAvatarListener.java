/*
 * On click, opens PersonInfoActivity with person_ishomestart set to false. The intent carries no
 * user id, only that flag.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;

import brisaria.brivonex.mobile.activity.PersonInfoActivity;

final class GameUserInfoAvatarListener implements View.OnClickListener {

    GameUserInfoAvatarListener(GameUserInfo activity) {
        this.userInfo = activity;
    }

    private final GameUserInfo userInfo;

    public final void onClick(View v) {
        final Intent personIntent = new Intent();
        personIntent.putExtra("person_ishomestart", false);
        userInfo.simpleStartActivity(PersonInfoActivity.class, personIntent);
    }

}
