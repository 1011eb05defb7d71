/*
 * Opens the answer screen for one question from the user info page and marks the question as not
 * coming from the picked list.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;

final class GameUserInfoAnswerNotPickedListener implements View.OnClickListener {

    GameUserInfoAnswerNotPickedListener(GameUserInfo activity, String questionId) {
        this.userInfo = activity;
        this.questionId = questionId;
    }

    private final GameUserInfo userInfo;
    private final String questionId;

    public final void onClick(View v) {
        final Intent answerIntent = new Intent();
        // The flag is set on the activity before it is copied into the intent, so pendingRefresh
        // and the isFromPicked extra are both false.
        userInfo.pendingRefresh = false;
        answerIntent.putExtra("isFromPicked", userInfo.pendingRefresh);
        answerIntent.putExtra("questionId", questionId);
        userInfo.simpleStartActivity(GameAnswerActivity.class, answerIntent);
    }

}
