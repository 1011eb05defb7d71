/*
 * Forwards a click on one child row of a LinearLayoutForListView to that view's itemClickListener,
 * with the captured row position and the adapter's item there.
 */
package brisaria.brivonex.mobile.view;

import android.view.View;

/**
 * LinearLayoutForListView 子项点击, 转给其 item 点击监听
 */
final class ChildClickListener implements View.OnClickListener {
    final LinearLayoutForListView listView;
    final int position;

    ChildClickListener(LinearLayoutForListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // With no listener set, the click is dropped and the adapter is not consulted.
        if (listView.itemClickListener != null) {
            listView.itemClickListener.onItemClick(v, position, listView.adapter.getItem(position));
        }
    }
}
