package brisaria.brivonex.mobile.game.activity;

import android.view.ViewTreeObserver;

final class InitOnPreDraw implements ViewTreeObserver.OnPreDrawListener {

	final GameChallengeActivity activity;

	InitOnPreDraw(GameChallengeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		// Runs on the first pre-draw of each bound question, then sets questionSolved. Returning
		// true never blocks drawing.
		if (!activity.questionSolved) {
			activity.loadQuestionPic();
			GameChallengeActivity.markSolved(activity);
		}
		return true;
	}
}
