/*
 * Handles each page reply for the user-questions list. It first hides the loading view and shows
 * the list. When "ret" equals "ok", it builds the adapter from the first non-empty page or
 * refreshes the existing one, then sets hasMore. Any other reply shows errorMsg with a retry that
 * re-sends the same action code.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.List;

import brisaria.brivonex.mobile.R;

final class UserQuestionsResponseHandler extends BaseController {
	final UserQuestinsActivtiy activity;

	UserQuestionsResponseHandler(UserQuestinsActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public final void handleResult(ApiResponse response, int actionCode) {
		activity.loadCallback.setView(0, null);
		activity.listView.setVisibility(View.VISIBLE);
		activity.loadingView.setVisibility(View.INVISIBLE);

		if (response.getData().valueEquals("ret", "ok")) {
			List datalist = response.getDataObject("data").getList("datalist");
			// flag marks a page-1 reply, which replaces the existing rows instead of appending to
			// them.
			boolean flag = activity.pageNumber == 1;
			// The first reply with rows builds the adapter. Later replies reuse that adapter and
			// only notify it.
			if (activity.adapter == null) {

				// An empty reply here only shows nullLayout and leaves adapter null, so the next
				// non-empty reply still builds the adapter.
				if (CommonUtils.isEmpty(datalist)) {
					activity.nullLayout.setVisibility(View.VISIBLE);
				} else {
					activity.nullLayout.setVisibility(View.GONE);
					activity.questionList.addAll(datalist);

					// These arrays pair postDateClient with the user_question_time view, and the
					// rest of each row is filled by UserQuestionsAdapterItemListener.
					String as[] = { "postDateClient" };
					int ai[] = { R.id.user_question_time };

					activity.adapter = new BindingListAdapter(activity.listView,activity.questionList, R.layout.user_question_item, as, ai);
					activity.adapter.setItemListener(new UserQuestionsAdapterItemListener(this));
					activity.listView.setAdapter(activity.adapter);
					activity.listView.setOnItemClickListener(new UserQuestionsItemClickListener(this));
				}
			} else {

				if (flag)
					activity.questionList.clear();
				if (!CommonUtils.isEmpty(datalist))
					activity.questionList.addAll(datalist);
				activity.adapter.notifyDataSetChanged();
			}
			boolean flag1;
			// A missing list or fewer than 15 rows sets hasMore to false, while 15 or more sets it
			// to true.
			if (datalist == null || datalist.size() < 15)
				flag1 = false;
			else
				flag1 = true;
			activity.hasMore = flag1;
			activity.listView.finishLoading();
		} else {
			activity.loadingView.setHintText(response.getData().getString("errorMsg"));
			activity.loadingView.showRetry(activity.loadCallback, actionCode);
		}
	}

}
