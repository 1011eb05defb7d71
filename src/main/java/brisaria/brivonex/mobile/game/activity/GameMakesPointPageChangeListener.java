/*
 * Reacts to page selection in the activity's pager. It records the new page, sets a fixed intro
 * label for positions 0 to 2, and marks the matching dot as active. Scroll progress and scroll
 * state changes are ignored.
 */
package brisaria.brivonex.mobile.game.activity;

import android.support.v4.view.ViewPager;

import brisaria.brivonex.mobile.R;

final class GameMakesPointPageChangeListener implements ViewPager.OnPageChangeListener {
    final GameMakesPointActivity activity;

    GameMakesPointPageChangeListener(GameMakesPointActivity gameMakesPointActivity) {
        this.activity = gameMakesPointActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.currentPage = position;
        if (position == 0) {
            this.activity.introText.setText("介绍");
        } else if (position == 1) {
            this.activity.introText.setText("奖励");
        } else if (position == 2) {
            this.activity.introText.setText("注意");
        }
        // Each pass sets the selected dot active and every other dot inactive. This needs position
        // to be below dots.length, and a label change happens only for positions 0 to 2.
        for (int i = 0; i < this.activity.dots.length; i++) {
            this.activity.dots[position].setBackgroundResource(R.drawable.game_dot_active);
            if (position != i) {
                this.activity.dots[i].setBackgroundResource(R.drawable.game_dot_inactive);
            }
        }
    }
}
