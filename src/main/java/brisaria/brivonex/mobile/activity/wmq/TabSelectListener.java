/*
 * Records the selected tab on the activity and reloads tab 0 only when answerChanged is set.
 */
package brisaria.brivonex.mobile.activity.wmq;

import brisaria.brivonex.mobile.view.tab.OnPageSelectedListener;

final class TabSelectListener implements OnPageSelectedListener {
    final TabsResponseCallback owner;

    TabSelectListener(TabsResponseCallback host) {
        owner = host;
    }

    @Override
    public final void onPageSelected(int position) {
        owner.activity.tabIndex = position;
        if (position == 0 && owner.activity.answerChanged) {
            // Because answerChanged is true, loadTab skips the cached response and sends a fresh
            // request for tab 0.
            owner.activity.loadTab(position, null);
        }
    }
}
