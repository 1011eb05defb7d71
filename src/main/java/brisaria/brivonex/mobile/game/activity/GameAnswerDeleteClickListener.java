/*
 * Clears one filled answer slot when it is tapped. The view stored as the clicked view's tag is
 * shown again, the slot loses its text and listener, input is re-enabled, and the activity's
 * filledCount and clickedViews each go back one step. While levelIndex is 0, only the sound plays.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.widget.TextView;

final class GameAnswerDeleteClickListener implements View.OnClickListener {
    final GameAnswerActivity activity;
    final TextView textView;

    GameAnswerDeleteClickListener(GameAnswerActivity gameAnswerActivity, TextView textView) {
        this.activity = gameAnswerActivity;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        this.activity.playGameEnter();
        if (this.activity.levelIndex != 0) {
            ((View) v.getTag()).setVisibility(View.VISIBLE);
            this.textView.setText(null);
            this.textView.setOnClickListener(null);
            GameAnswerActivity.enableInput(this.activity);
            // This check must run before filledCount is decremented, because the count equals the
            // slot total only while every slot is full. For example, with 4 slots and filledCount
            // at 4, the colors are reset and the count then drops to 3.
            if (this.activity.filledCount == this.activity.answerViews.size()) {
                this.activity.resetAnswerColors();
            }
            GameAnswerActivity gameAnswerActivity = this.activity;
            gameAnswerActivity.filledCount--;
            this.activity.clickedViews.remove(this.activity.answerViews.indexOf(this.textView));
        }
    }
}
