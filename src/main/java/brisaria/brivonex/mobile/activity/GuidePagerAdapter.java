/*
 * Pager adapter over the activity's pages list. Each page object is the View itself, which is
 * added to and removed from the pager by its position.
 */
package brisaria.brivonex.mobile.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter {

	final SystemGuideActivity activity;

	GuidePagerAdapter(SystemGuideActivity activity) {
		this.activity = activity;
	}

	public final void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView((View) activity.pages.get(i));
	}

	public final void finishUpdate(View view) {
	}

	public final int getCount() {
		return activity.pages.size();
	}

	/**
	 * The base class returns POSITION_UNCHANGED, so notifyDataSetChanged keeps the existing pages
	 * where they are.
	 */
	public final int getItemPosition(Object obj) {
		return super.getItemPosition(obj);
	}

	public final Object instantiateItem(View view, int i) {
		((ViewPager) view).addView((View) activity.pages.get(i));
		return activity.pages.get(i);
	}

	/**
	 * Identity comparison works because instantiateItem returns the page view itself.
	 */
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	/**
	 * No state is saved, and restoreState ignores whatever it is given.
	 */
	public final Parcelable saveState() {
		return null;
	}

	public final void startUpdate(View view) {
	}
}
