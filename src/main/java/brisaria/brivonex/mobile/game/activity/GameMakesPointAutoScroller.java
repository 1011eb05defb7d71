/*
 * Moves the activity's pager forward one page and then posts a new copy of itself to the
 * activity's handler, 3000 ms later.
 */
package brisaria.brivonex.mobile.game.activity;

final class GameMakesPointAutoScroller implements Runnable {
    final GameMakesPointActivity activity;

    GameMakesPointAutoScroller(GameMakesPointActivity gameMakesPointActivity) {
        this.activity = gameMakesPointActivity;
    }

    @Override
    public final void run() {
        GameMakesPointActivity gameMakesPointActivity;
        // Advances the pager every 3 seconds until the third page is reached
        if (this.activity.selectedIndex < 2) {
            gameMakesPointActivity = this.activity;
            gameMakesPointActivity.selectedIndex++;
            // The index is wrapped by the page count, so pageViews must be non-empty. Starting
            // from 0 with three pages, the pager goes to 1 and then 2, after which no further step
            // is posted.
            this.activity.selectedIndex = this.activity.selectedIndex % this.activity.pageViews.size();
            this.activity.viewPager.setCurrentItem(this.activity.selectedIndex);
            this.activity.handler.postDelayed(new GameMakesPointAutoScroller(this.activity), 3000);
        }
    }
}
