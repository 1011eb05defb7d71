/*
 * Shows one icon per page of a LazyViewPager in a centered horizontal row and marks the current
 * page by full opacity. setViewPager builds the icons from the adapter and registers this view as
 * the pager's page-change listener; after that, each page selection restyles the row.
 */
package brisaria.brivonex.mobile.view.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import brisaria.brivonex.mobile.view.LazyViewPager;

/**
 * 页码图标条: 每页一个图标 (IconPagerAdapter.getPageIcon), 当前页不透明, 其余半透明
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    public IconPageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(LazyViewPager pager) {
        // Replaces whatever page-change listener the pager had before.
        pager.setOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 3 dp of horizontal margin on each side, e.g. 6 px at density 2.
        int margin = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView icon = new ImageView(getContext());
            // An adapter that does not implement IconPagerAdapter still gets one empty ImageView
            // per page.
            if (adapter instanceof IconPagerAdapter) {
                icon.setImageResource(((IconPagerAdapter) adapter).getPageIcon(i));
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(icon, params);
        }
        // Styles the initial page, since no selection event has fired for it.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast to ImageView holds because setViewPager adds only ImageViews; a position
            // outside the children leaves every icon at alpha 100.
            getChildAt(i).setSelected(i == position);
            ((ImageView) getChildAt(i)).setAlpha(i == position ? 255 : 100);
        }
    }
}
