package brisaria.brivonex.mobile.game.activity;

import android.view.ViewTreeObserver;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final GameAnswerActivity activity;

    PreDrawListener(GameAnswerActivity gameAnswerActivity) {
        activity = gameAnswerActivity;
    }

    @Override
    public final boolean onPreDraw() {
        // Loading runs on every pre-draw pass while deleteTipUsed is false; returning true never
        // cancels a frame.
        if (!activity.deleteTipUsed) {
            activity.loadQuestionPic();
            activity.loadUserAvatar();
            activity.setupAudio();
        }
        return true;
    }
}
