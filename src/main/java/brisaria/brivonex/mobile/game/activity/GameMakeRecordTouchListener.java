/*
 * Drives recording from presses on the record button. A press shows the end-recording tip and
 * starts recording, and a release or a cancelled gesture stops it.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.MotionEvent;
import android.view.View;

import brisaria.brivonex.mobile.R;

final class GameMakeRecordTouchListener implements View.OnTouchListener {
    final GameMakeRecordActivity activity;

    GameMakeRecordTouchListener(GameMakeRecordActivity gameMakeRecordActivity) {
        this.activity = gameMakeRecordActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The values 0, 1 and 3 are MotionEvent.ACTION_DOWN, ACTION_UP and ACTION_CANCEL. Moves
        // and any other actions are ignored.
        switch (event.getAction()) {
            case 0:
                this.activity.tipText.setText(R.string.game_make_record_endcordtip);
                this.activity.startRecording();
                break;
            case 1:
                this.activity.stopRecording();
                break;
            case 3:
                this.activity.stopRecording();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
