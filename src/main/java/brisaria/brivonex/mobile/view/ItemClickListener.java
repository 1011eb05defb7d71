/*
 * Callback that receives the clicked row view, its position and its adapter item.
 */
package brisaria.brivonex.mobile.view;

import android.view.View;

/**
 * LinearLayoutForListView 的 item 点击监听
 */
public interface ItemClickListener {
    void onItemClick(View view, int position, Object item);
}
