/*
 * Handles the paged order-list response for the result screen. On success it appends the returned
 * content items to the activity's resultList, shows either the list or the empty view, and records
 * whether another page may exist.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.List;

import brisaria.brivonex.mobile.R;

final class DivinationResultCallback
		extends BaseController {

	final DivinationResultActivity activity;

	DivinationResultCallback(DivinationResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleResult(ApiResponse response, int requestCode) {
		switch (requestCode) {
		case 1293:
			DataMap dataResponse = response.getData();

			// Any other ret value leaves the list, hasMore and the loading indicator as they are.
			if (dataResponse.valueEquals("ret",
					"ok")) {
				DataMap dataObject = response.getDataObject("data");

				List<DataMap> data = dataObject.getList("content");

				boolean isFirstPage = activity.page == 1;
				// 如果是刚载入的
				if (!activity.hasLoaded) {
					// hasLoaded becomes true only for a non-empty first response, so after an
					// empty first page the next response also takes this path, and that is where
					// the adapter is built.
					activity.hasLoaded = !CommonUtils.isEmpty(data);

					// 如果是空的
					if (CommonUtils.isEmpty(data)) {
						activity.emptyView
								.setVisibility(View.VISIBLE);
						activity.listView
								.setVisibility(View.INVISIBLE);
					} else {
						activity.emptyView
								.setVisibility(View.INVISIBLE);
						activity.listView
								.setVisibility(View.VISIBLE);
						activity.resultList.addAll(data);
						String[] fields = { "masterName", "orderTime" };
						int[] views = { R.id.ib_divination_name,
								R.id.ib_divination_time };
						// Each row binds masterName and orderTime to the two text views of
						// divination_result_item, and the item listener adds per-row behaviour
						// after binding.
						activity.adapter = new BindingListAdapter(
								activity.listView,
								activity.resultList,
								R.layout.divination_result_item, fields,
								views);
						activity.adapter
								.setItemListener(new DivinationResultItemClickListener(
										this));
						activity.listView
								.setAdapter(activity.adapter);
					}
				} else {
					// On later responses, page 1 means a refresh, so old rows are cleared before
					// the new ones are added.
					if (isFirstPage) {
						activity.resultList.clear();
					}
					if (!CommonUtils.isEmpty(data)) {
						activity.resultList.addAll(data);
					}
					activity.adapter.notifyDataSetChanged();
				}

				// A page with fewer than 15 items, or none at all, counts as the last page, so 12
				// items sets hasMore false. finishLoading runs for every ok response.
				if (data == null
						|| data.size() < 15) {
					activity.hasMore = false;
				} else {
					activity.hasMore = true;
				}

				activity.listView.finishLoading();
			} else {
				System.out.println("");
			}
		default:
			break;
		}
	}
}
