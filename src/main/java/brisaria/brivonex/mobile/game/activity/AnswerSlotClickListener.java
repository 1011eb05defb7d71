/*
 * Clears a filled answer slot when tapped. It shows again the view stored in the clicked view's
 * tag, empties the slot, removes its listener, re-enables input and lowers the fill count.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.widget.TextView;

final class AnswerSlotClickListener implements View.OnClickListener {

	final GameChallengeActivity activity;
	final TextView slotView;

	AnswerSlotClickListener(GameChallengeActivity activity, TextView slotView) {
		this.activity = activity;
		this.slotView = slotView;
	}

	@Override
	public void onClick(View view) {
		activity.playGameEnter();
		((View) view.getTag()).setVisibility(View.VISIBLE);
		slotView.setText(null);
		slotView.setOnClickListener(null);
		GameChallengeActivity.enableInput(activity);
		// This runs before the decrement, so colors reset only when the slot belonged to a full
		// answer, e.g. 4 of 4 slots filled.
		if (activity.filledCount == activity.answerViews.size()) {
			activity.resetAnswerColors();
		}
		activity.filledCount--;
	}
}
