/*
 * Passes a loaded drawable to the activity's setQuestionPic, together with the x and y positions
 * fixed at construction; the path argument is not used.
 */
package brisaria.brivonex.mobile.game.activity;

import android.graphics.drawable.Drawable;

import com.brivonex.mobile.ui.view.image.DrawableCallback;

final class ChallengeImageCallback implements DrawableCallback {

	final GameChallengeActivity activity;
	final int posX;
	final int posY;

	ChallengeImageCallback(GameChallengeActivity activity, int posX, int posY) {
		this.activity = activity;
		this.posX = posX;
		this.posY = posY;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String path) {
		activity.setQuestionPic(drawable, posX, posY);
	}
}
