package brisaria.brivonex.mobile.game.activity;

import android.view.ViewTreeObserver;

final class InitOnPreDraw implements ViewTreeObserver.OnPreDrawListener {

	final GameChallengeActivity activity;

	InitOnPreDraw(GameChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		// Repeats on every pre-draw until questionSolved is set. Returning true never blocks
		// drawing.
		if (!activity.questionSolved) {
			activity.loadQuestionPic();
			activity.loadUserHeader();
			activity.setupVoice();
		}
		return true;
	}
}
