/*
 * On each pre-draw pass, until the activity is marked shareShown, this listener places two views
 * using the share button's screen position as RelativeLayout margins. It centres the given flicker
 * view on the button. It puts the activity's shareFlicker just below the button, with its right
 * edge at the button's horizontal centre.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class GameAnswerLayoutListener implements ViewTreeObserver.OnPreDrawListener {

    GameAnswerLayoutListener(GameAnswerActivity activity, View flickerView) {
        this.activity = activity;
        this.view = flickerView;
    }
    
    private final GameAnswerActivity activity;
    private final View view;

    public final boolean onPreDraw() {
        if (!activity.shareShown) {
            final int[] shareLocation = new int[2];
            activity.shareButton.getLocationOnScreen(shareLocation);
            final int x = shareLocation[0];
            final int y = shareLocation[1];
            final int shareW = activity.shareButton.getWidth() / 2;
            final int shareH = activity.shareButton.getHeight() / 2;
            final int flickerW = view.getWidth() / 2;
            final int flickerH = view.getHeight() / 2;
            
            final RelativeLayout.LayoutParams flickParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // For example, a button at x=100 with width 60 and a flicker view 20 wide give a left
            // margin of 100+30-10=120, so both centres sit at 130.
            flickParams.setMargins(x + shareW - flickerW, y + shareH - flickerH, 0, 0);
            final RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) activity.shareFlicker.getLayoutParams();
            shareParams.setMargins(x - activity.shareFlicker.getWidth() + shareW, y + shareH * 2, 0, 0);
            GameAnswerActivity.markShareShown(activity);
        }
        // Returning true lets the frame draw with the new margins.
        return true;
    }

}
