/*
 * Page listener for the guide pager that wires up the guide button once the page at index 1 is
 * selected.
 */
package brisaria.brivonex.mobile.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import brisaria.brivonex.mobile.R;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final SystemGuideActivity activity;

	GuidePageChangeListener(SystemGuideActivity activity1) {
		activity = activity1;
	}

	public final void onPageScrollStateChanged(int i) {
	}

	public final void onPageScrolled(int i, float f, int j) {
	}

	public final void onPageSelected(int i) {
		// Index 1 is the second page. Each time it is selected, the button gets a new click
		// listener that replaces the old one.
		if (i == 1) {
			activity.indexImage = (ImageView) activity
					.findViewById(R.id.guide_btn);
			activity.indexImage
					.setOnClickListener(new GuideButtonClickListener(this));
		}
	}
}
