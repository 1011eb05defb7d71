/*
 * Builds one child view per adapter item when the adapter is set and gives each child a click
 * listener carrying this layout and the item's index. The item click listener stored here sits in
 * a package-visible field that those child listeners can read.
 */
package brisaria.brivonex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import brisaria.brivonex.mobile.adapter.ItemAdapter;

public class LinearLayoutForListView extends LinearLayout {
    ItemAdapter adapter;
    ItemClickListener itemClickListener; // item点击侦听器

    public LinearLayoutForListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        itemClickListener = null;
    }

    public final void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        int i;
        if (adapter != null) {
            i = adapter.getCount();
            for (int j = 0; j < i; j++) {
                View view = adapter.getView(j, null, null);
                view.setOnClickListener(new ChildClickListener(this, j));
                // Existing children are not removed, so a second call inserts a new set at indexes
                // 0 to count-1, ahead of the old views.
                addView(view, j);
            }
        }
    }

    public final void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
