package brisaria.brivonex.mobile.activity.question;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.List;

import brisaria.brivonex.mobile.R;

/**
 * Handles answer list responses. The first success builds the adapter; later ones refresh or
 * append to answerList.
 */
final class AnswerListCallback extends BaseController {
  final UserAnswerActivtiy activity;

  AnswerListCallback(UserAnswerActivtiy host) {
    super();
    activity = host;
  }

  @Override
  public final void handleResult(ApiResponse response, int responseId) {
    // Clears the view for id 0 and hides the loading view before the result is read.
    activity.loadCallback.setView(0, null);
    activity.loadingView.setVisibility(View.INVISIBLE);
    DataMap map = response.getData();
    if (map.valueEquals("ret", "ok")) {
      List answerList = response.getDataObject("data").getList("datalist");
      // Page 1 means a refresh, so existing items are dropped instead of appended to.
      boolean reset = activity.pageNumber == 1;
      // When isLoading is true the adapter is only notified. When it is false this is the first
      // load, which sets the flag once it creates the adapter.
      if (activity.isLoading) {
        if (reset) {
          activity.answerList.clear();
        }
        if (!CommonUtils.isEmpty(answerList)) {
          activity.answerList.addAll(answerList);
        }
        activity.adapter.notifyDataSetChanged();
      } else {
        // Only a non-empty first page, which creates the adapter, sends later responses to the
        // branch above.
        activity.isLoading = !CommonUtils.isEmpty(answerList);
        if (CommonUtils.isEmpty(answerList)) {
          activity.nullLayout.setVisibility(View.VISIBLE);
        } else {
          activity.nullLayout.setVisibility(View.GONE);
          activity.answerList.addAll(answerList);
          String columnTypeArr[] = {"content", "postDateClient"};
          activity.adapter = new BindingListAdapter(
                  activity.answerListView, activity.answerList,
                  R.layout.myanswer_item, columnTypeArr, new int[]{
                  R.id.append_ask_user_quesiton,
                  R.id.user_question_time});
          activity.adapter.setItemListener(new AnswerViewBinder(this));
          activity.answerListView.setAdapter(activity.adapter);
          activity.answerListView.setOnItemClickListener(new AnswerItemClickListener(this));
        }
      }
      boolean hasMore = true;
      // A page of fewer than 15 items, or none, ends paging. For example, 12 items sets hasMore to
      // false.
      if (answerList == null || answerList.size() < 15) {
        hasMore = false;
      }
      activity.hasMore = hasMore;
      activity.answerListView.finishLoading();
    } else {
      // On failure the server's errorMsg is shown, and retry reuses the same responseId.
      activity.loadingView.setHintText(map.getString("errorMsg"));
      activity.loadingView.showRetry(activity.loadCallback, responseId);
    }
  }
}
