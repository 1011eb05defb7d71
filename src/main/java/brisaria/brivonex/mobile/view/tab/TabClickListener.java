/*
 * Each tab holds its own listener with its own index; a click asks the indicator to move the pager
 * to that page.
 */
package brisaria.brivonex.mobile.view.tab;

import android.view.View;

/**
 * 点击页签切换到对应页面
 */
final class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;
    final int index;

    TabClickListener(TabPageIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        indicator.selectTab(index);
    }
}
