/*
 * Handles a list item event by calling playGameEnter first. While input is enabled it fills an
 * answer slot from the item's view and entity; otherwise it calls checkAnswer.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

final class ChallengeItemClickListener extends DefaultItemListener {

	final GameChallengeActivity activity;

	ChallengeItemClickListener(GameChallengeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemBound(View view, Object entity, int position) {
		activity.playGameEnter();
		// When inputEnabled is false the item is not placed, and the answer is checked instead.
		if (activity.inputEnabled) {
			GameChallengeActivity.fillAnswerSlot(activity, view, entity);
		} else {
			activity.checkAnswer();
		}
	}
}
