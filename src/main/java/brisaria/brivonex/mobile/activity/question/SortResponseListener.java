/*
 * Receives the server's list response for the picker and hands back the name that was tapped.
 * handleResult copies each entry into the activity's dataList and shows the names in its listView.
 * It also records the request code and registers this object as the click listener. onItemClick
 * then uses that code to choose the result key and the result code.
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the picker with the names of the data list. A tapped name goes back under "sortType"
 * (request 5678) or "cityType" (request 5679), with the request code as the result code.
 */
final class SortResponseListener extends BaseController implements AdapterView.OnItemClickListener {
	final SortActivity activity;
	private int requestCode;

	SortResponseListener(SortActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleResult(ApiResponse response, int requestCode) {
		// The code is kept for onItemClick, which runs later and no longer has it.
		this.requestCode = requestCode;
		List items = response.getData().getList("data");
		// The list is cleared first so that a tapped position in names points to the same index in
		// dataList.
		activity.dataList.clear();
		List names = new ArrayList();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				DataMap item = (DataMap) items.get(i);
				activity.dataList.add(item);
				names.add(item.getString("name"));
			}
		}
		activity.listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, names));
		activity.listView.setOnItemClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Only 5678 maps to "sortType"; every other request code returns the name under
		// "cityType".
		intent.putExtra(requestCode == 5678 ? "sortType" : "cityType", ((DataMap) activity.dataList.get(position)).getString("name"));
		activity.simpleFinish(requestCode, intent);
	}
}
