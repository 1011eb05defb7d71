/*
 * Called for each bound row of the result list. It fetches the row's DataMap from the activity's
 * resultList by index, ignoring the passed data object, and lets the activity fill that row's
 * view.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

final class DivinationResultItemClickListener extends DefaultItemListener {

	final DivinationResultCallback callback;

	DivinationResultItemClickListener(DivinationResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onItemBound(View view, Object data, int index) {
		DataMap dataItem = (DataMap) callback.activity.resultList
				.get(index);
		callback.activity.showItem(dataItem, view);
	}
}
