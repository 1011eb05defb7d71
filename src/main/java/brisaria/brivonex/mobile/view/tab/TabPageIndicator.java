/*
 * Builds a horizontally scrolling row of text tabs, one per page of a LazyViewPager, and keeps the
 * highlighted tab in step with the pager. Tab clicks go through selectTab to the pager. The
 * pager's onPageSelected callback then restyles the tabs, centers the chosen one and notifies the
 * optional OnPageSelectedListener.
 */
package brisaria.brivonex.mobile.view.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brisaria.brivonex.mobile.view.LazyViewPager;

/**
 * 页签条: 每页一个标题 (PagerAdapter.getPageTitle), 点击切换页面, 当前页高亮
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Sole child of the scroll view; holds the tab TextViews in page order.
     */
    private final LinearLayout tabLayout;
    private LazyViewPager viewPager;
    private OnPageSelectedListener pageSelectedListener;
    /**
     * Index last styled by setSelected; it is 0 before any pager is attached.
     */
    private int selectedIndex;

    public TabPageIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        pageSelectedListener = listener;
    }

    public void setViewPager(LazyViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(this);
        tabLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 12 dp of side padding, e.g. 36 px at density 3.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            // Reached only with a non-null adapter, since a null adapter gives a count of 0.
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new TabClickListener(this, i));
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Styles and scrolls to the pager's current page directly, because the pager sends no
        // selection event for it.
        setSelected(pager.getCurrentItem());
    }

    void selectTab(int index) {
        if (viewPager != null) {
            // Does not restyle the tabs itself; styling waits for the pager's onPageSelected
            // callback.
            viewPager.setCurrentItem(index);
        }
    }

    private void setSelected(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? 0xfffe7c05 : 0xff6d6d6d);
        }
        if (index >= 0 && index < tabLayout.getChildCount()) {
            View tab = tabLayout.getChildAt(index);
            // Centers the tab: e.g. view width 400, tab left 600 and tab width 100 give 600 - 150
            // = 450.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // The listener below is still told about every position, even when that tab is already
        // styled.
        if (position != selectedIndex) {
            setSelected(position);
        }
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(position);
        }
    }
}
