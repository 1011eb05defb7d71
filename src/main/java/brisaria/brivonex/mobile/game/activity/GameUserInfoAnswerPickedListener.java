/*
 * Opens the answer screen for one question from the user info page and marks the question as
 * coming from the picked list.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;

final class GameUserInfoAnswerPickedListener implements View.OnClickListener {

    GameUserInfoAnswerPickedListener(GameUserInfo activity, String questionId) {
        this.userInfo = activity;
        this.questionId = questionId;
    }

    private final GameUserInfo userInfo;
    private final String questionId;

    public final void onClick(View v) {
        final Intent answerIntent = new Intent();
        // The flag is set on the activity before it is copied into the intent, so pendingRefresh
        // and the isFromPicked extra are both true.
        userInfo.pendingRefresh = true;
        answerIntent.putExtra("isFromPicked", userInfo.pendingRefresh);
        answerIntent.putExtra("questionId", questionId);
        userInfo.simpleStartActivity(GameAnswerActivity.class, answerIntent);
    }

}
