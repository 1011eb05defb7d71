/*
 * Serves the activity's pageViews to the pager. Each page's own view is added to the container and
 * also used as its key, so isViewFromObject compares by identity. Because saveState returns null
 * and restoreState does nothing, the pager position is not kept across re-creation.
 * getItemPosition falls back to PagerAdapter's default POSITION_UNCHANGED, so notifyDataSetChanged
 * does not rebuild pages that already exist.
 */
package brisaria.brivonex.mobile.game.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GameMakesPointPagerAdapter extends PagerAdapter {
    final GameMakesPointActivity activity;

    GameMakesPointPagerAdapter(GameMakesPointActivity gameMakesPointActivity) {
        this.activity = gameMakesPointActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.pageViews.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public final void startUpdate(View container) {
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.activity.pageViews.get(position));
        return this.activity.pageViews.get(position);
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.activity.pageViews.get(position));
    }

    @Override
    public final void finishUpdate(View container) {
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }
}
