/*
 * Key listener for the share dialog that asks the activity to dismiss the dialog when Back is
 * pressed down.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class GameWeiboShareKeyListener implements DialogInterface.OnKeyListener {

    GameWeiboShareKeyListener(GameWeiboShare activity) {
        this.weiboShare = activity;
    }

    private final GameWeiboShare weiboShare;

    public final boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            weiboShare.dismissDialog();
        }
        // Returning true consumes every key event, including Back key-up and all other keys, so
        // the dialog's own key handling does not run.
        return true;
    }

}
