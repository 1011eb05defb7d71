/*
 * Item binder for the knowledge category list. For each row bound, it takes the category at that
 * position from lists rather than itemData, stores it as selectedCategory and fills the row view.
 * selectedCategory therefore holds the last row bound.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

import java.util.List;

final class KnowledgecategoryItemClickListener extends DefaultItemListener {
	
	final List<DataMap> lists;
	final KnowledgecategoryResponseHandler parent;
	
	KnowledgecategoryItemClickListener(KnowledgecategoryResponseHandler parent, List<DataMap> lists) {
		this.parent = parent;
		this.lists = lists;
	}	

	@Override
	public void onItemBound(View itemView, final Object itemData,
							int position) {
		parent.activity.selectedCategory = lists.get(position);			
		KnowledgecategoryActivity.bindCategoryItem(parent.activity, parent.activity.selectedCategory, itemView);
	}
}
