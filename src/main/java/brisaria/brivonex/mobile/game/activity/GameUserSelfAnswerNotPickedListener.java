/*
 * Opens the answer screen for one question from the user's own page and marks the question as not
 * coming from the picked list.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;

final class GameUserSelfAnswerNotPickedListener implements View.OnClickListener {

    GameUserSelfAnswerNotPickedListener(GameUserSelfActivity activity, String questionId) {
        this.activity = activity;
        this.questionId = questionId;
    }

    private final GameUserSelfActivity activity;
    private final String questionId;

    public final void onClick(View v) {
        final Intent answerIntent = new Intent();
        // The flag is set on the activity before it is copied into the intent, so refreshOnResume
        // and the isFromPicked extra are both false.
        activity.refreshOnResume = false;
        answerIntent.putExtra("isFromPicked", activity.refreshOnResume);
        answerIntent.putExtra("questionId", questionId);
        activity.simpleStartActivity(GameAnswerActivity.class, answerIntent);
    }

}
