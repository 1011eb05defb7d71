/*
 * Click handler for the guide button. It hides the close button and the pager, then has the
 * activity play the intro animation, which starts the closing sequence.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class GuideButtonClickListener implements View.OnClickListener {

    final GuidePageChangeListener listener;

    GuideButtonClickListener(GuidePageChangeListener listener1) {
        listener = listener1;
    }

    public final void onClick(View view) {
        // Both views keep their layout space.
        listener.activity.closeButton.setVisibility(View.INVISIBLE);
        listener.activity.viewPager.setVisibility(View.INVISIBLE);
        listener.activity.playIntroAnimation();
    }
}
