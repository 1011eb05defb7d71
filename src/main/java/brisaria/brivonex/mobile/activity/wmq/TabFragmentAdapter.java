/*
 * Pager adapter for the activity's tabs. The page count and titles come from the activity's tabs
 * list, and each page fragment it creates is also stored in the activity's fragmentCache so that
 * fragmentAt can find it by position.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.brivonex.mobile.net.response.data.DataMap;

final class TabFragmentAdapter extends FragmentPagerAdapter {
  final WaitmeAnswerAllActivity activity;
    
    private FragmentManager fragmentManager = null;

    public TabFragmentAdapter(WaitmeAnswerAllActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public final int getCount() {
        return activity.tabCount;
    }

    public final Fragment getItem(int position) {
        AnswerTabFragment tabFragment = new AnswerTabFragment();
        Bundle parent = new Bundle();
        // The fragment gets its position and the tab's id through its arguments. The first tab's
        // id is null.
        parent.putInt("positionId", position);
        // The modulo keeps the index inside tabs: with 3 tabs, position 4 reads tab 1.
        String tabId = ((DataMap) activity.tabs.get(position % activity.tabCount)).getString("tabId");
        parent.putString("tabId", tabId);
        tabFragment.setArguments(parent);
        activity.fragmentCache.put(position, tabFragment);
        return tabFragment;
    }

    public final CharSequence getPageTitle(int position) {
        return ((DataMap) activity.tabs.get(position % activity.tabCount)).getString("tabName");
    }

    /**
     * Left empty, so the base class's destroyItem, which would detach the page's fragment, is not
     * run.
     */
    public final void destroyItem(ViewGroup container, int position, Object object) {
    }
}
