package brisaria.brivonex.mobile.game.activity;

import android.view.ViewTreeObserver;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final GameAnswerActivity activity;

    PreDrawListener(GameAnswerActivity gameAnswerActivity) {
        activity = gameAnswerActivity;
    }

    @Override
    public final boolean onPreDraw() {
        // Loading runs on the first pre-draw pass of each question, then sets deleteTipUsed;
        // returning true never cancels a frame.
        if (!activity.deleteTipUsed) {
            GameAnswerActivity.markDeleteTipUsed(activity);
            activity.loadQuestionPic();
            activity.loadUserAvatar();
            activity.setupAudio();
        }
        return true;
    }
}
