/*
 * Builds the knowledge category list from the API response. It binds each category's name into its
 * row and attaches the item binder.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.List;

import brisaria.brivonex.mobile.R;

final class KnowledgecategoryResponseHandler extends BaseController{
	final KnowledgecategoryActivity activity;

	KnowledgecategoryResponseHandler(KnowledgecategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(ApiResponse apiResponse, int eventId) {
		// The request callback, list and loading indicator are reset first, so they change whether
		// or not the request succeeded.
		activity.requestCallback.setView(0, null);
		activity.listView.setVisibility(View.VISIBLE);
		activity.loadingView.setVisibility(View.INVISIBLE);
		DataMap dataMap = apiResponse.getData();
		if (dataMap.valueEquals("RET", "ok")) {
			List<DataMap> lists = dataMap.getList("data");
			String[] keys = { "name" };
			int[] views = { R.id.categoryname };
			// Each ok response replaces the adapter with a new one over the returned list.
			activity.adapter = new BindingListAdapter(activity.listView, lists, R.layout.knowledge_item, keys, views);
			activity.adapter.setItemListener(new KnowledgecategoryItemClickListener(this, lists));
			activity.listView.setAdapter(activity.adapter);
			activity.listView.finishLoading();
			return;
		} else {		
			activity.showMessageAlert("请求超时，请检查网络！");
		}
	}	
}
