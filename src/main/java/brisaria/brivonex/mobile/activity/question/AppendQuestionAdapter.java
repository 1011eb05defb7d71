/*
 * Builds each row of the append-question list from one of two layouts chosen by the row's "type"
 * field in items2: "suqQuest" rows use append_ask and "answer" rows use append_answer. Each call
 * ignores the passed-in view, inflates a fresh one and attaches a new ViewHolder before the
 * inherited bindView fills it.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;
import com.brivonex.mobile.ui.view.adapter.ViewHolder;

import java.util.List;

import brisaria.brivonex.mobile.R;

final class AppendQuestionAdapter extends BindingListAdapter {

	final AppendQuetionActivity activity;
	/**
	 * Read by the same position as the bound items, so it must line up index for index with the
	 * list given to the superclass.
	 */
	final List items2;

	AppendQuestionAdapter(AppendQuetionActivity activity, ListView listView, List items, String as[], int ai[], List items2) {
		super(listView, items, R.layout.append_answer, as, ai);
		this.activity = activity;
		this.items2 = items2;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		int layoutID = 0;
		DataMap item = (DataMap)items2.get(position);

		if ("suqQuest".equals(item.getString("type")))
			layoutID = R.layout.append_ask;
		else if ("answer".equals(item.getString("type")))
			layoutID = R.layout.append_answer;

		view = LayoutInflater.from(activity).inflate(layoutID, null);

		ViewHolder vh  = new ViewHolder();

		// One slot is kept per id in viewIds order, and an id missing from the inflated layout
		// leaves a null slot.
		if (viewIds != null && viewIds.length > 0) {
			vh.views = new View[viewIds.length];
			for (int i = 0; i < viewIds.length; i++)
				vh.views[i] = view.findViewById(viewIds[i]);
		}
		view.setTag(vh);
		this.bindView(position, view, vh);
		// This runs after bindView, so transparent is the background the row ends up with.
		view.setBackgroundColor(activity.getResources().getColor(
				android.R.color.transparent));
		return view;
	}
}
