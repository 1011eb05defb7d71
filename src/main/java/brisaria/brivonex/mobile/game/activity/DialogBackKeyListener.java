/*
 * Dialog key listener that asks GameAnswerActivity to dismiss its dialog when Back is pressed
 * down, so the key-up does not trigger it again. It always returns false, so the key event is
 * never consumed.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    final GameAnswerActivity activity;

    DialogBackKeyListener(GameAnswerActivity gameAnswerActivity) {
        activity = gameAnswerActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_DOWN == event.getAction()) {
            activity.dismissDialog();
        }
        return false;
    }
}
