/*
 * Pager adapter whose pages are AnswerTopInfoFragment instances. Each page is built with the whole
 * tabs list and then bound to the shared params map and its own position. The page count is fixed
 * at construction from tabs.size(), and pages alternate between two icons.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.brivonex.mobile.net.response.data.DataMap;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.view.tab.IconPagerAdapter;

public final class WaitmeTabAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    
    private int tabCount = 0;
    
    private List tabs = null;
    
    private DataMap params = null;
    
    private ArrayList fragments;

    protected final int[] tabIcons = new int[]{
            R.drawable.wmq_mark_select, R.drawable.wmq_mark_default
    };

    public WaitmeTabAdapter(FragmentManager fm, List tabs, DataMap params) {
        super(fm);
        this.tabs = tabs;
        // tabs must not be null here. Later changes to the list do not change the page count.
        this.tabCount = tabs.size();
        this.params = params;
        this.fragments = new ArrayList();
    }
    
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public final int getCount() {
        return this.tabCount;
    }

    @Override
    public final int getPageIcon(int position) {
        // Icons alternate by position: 0 uses the selected mark, 1 the default mark, and 2 the
        // selected mark again.
        return tabIcons[position % tabIcons.length];
    }
    
    public final Fragment getItem(int position) {
        AnswerTopInfoFragment tabFragment = AnswerTopInfoFragment.newInstance(this.tabs);
        this.fragments.add(tabFragment);
        return tabFragment;
    }
    
    public final Object instantiateItem(ViewGroup container, int position) {
        // The base class either reuses an existing fragment or calls getItem, so bindItem runs on
        // every instantiation, including for reused fragments.
        AnswerTopInfoFragment fragment = (AnswerTopInfoFragment) super.instantiateItem(container, position);
        fragment.bindItem(this.params, position);
        return fragment;
    }
}
