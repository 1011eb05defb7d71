/*
 * Applies message list responses to the activity. An ok response fills or extends the shared
 * messages list and its adapter; a failure turns the loader into a retry prompt for the same
 * event.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.List;

import brisaria.brivonex.mobile.R;

final class MessageResponseHandler extends BaseController{
	final MessageActivtiy activity;

	MessageResponseHandler(MessageActivtiy activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleResult(ApiResponse apiResponse, int eventId) {
		activity.requestCallback.setView(0, null);
		activity.answerLoader.setVisibility(View.INVISIBLE);
		DataMap dataMap = apiResponse.getData();
		if (dataMap.valueEquals("ret", "ok")) {
			DataMap dataMapInData = apiResponse.getDataObject("data");
			List<DataMap> lists = dataMapInData.getList("datalist");
			// Page 1 means a fresh load, so existing messages are dropped before the new ones are
			// added.
			boolean reset = activity.pageNumber == 1 ? true : false;
			// The first successful response that holds messages builds the adapter. Later responses
			// only update the existing list.
			if (activity.adapter == null) {
				// While no messages have arrived, the adapter stays null and the empty-state
				// layout is shown, so the next response takes this branch again.
				if (CommonUtils.isEmpty(lists)) {
					activity.nullLayout.setVisibility(View.VISIBLE);
				} else {
					activity.nullLayout.setVisibility(View.GONE);
					activity.messages.addAll(lists);
					String[] keys = { "time" };
					int[] views = { R.id.message_time };
					activity.adapter = new BindingListAdapter(activity.messageListView, activity.messages, R.layout.message_item, keys, views);
					activity.adapter.setItemListener(new MessageItemClickListener(this));
					activity.messageListView.setAdapter(activity.adapter);
					activity.messageListView.setOnItemClickListener(new MessageItemClickListener2(this));
				}
			} else {
				if (reset)
					activity.messages.clear();
				if (!CommonUtils.isEmpty(lists))
					activity.messages.addAll(lists);	
				activity.adapter.notifyDataSetChanged();
			}
			// A page of 15 or more sets firstLoad. For example, 15 items gives true and 14 gives
			// false.
			activity.firstLoad = (lists == null || lists.size() < 15 ? false : true);
			activity.messageListView.finishLoading();
			return;
		}		
		// The retry uses requestCallback and the same eventId, so the same request can be issued
		// again.
		activity.answerLoader.setHintText(dataMap.getString("errorMsg"));
		activity.answerLoader.showRetry(activity.requestCallback, eventId);		
	}

	
	
}
