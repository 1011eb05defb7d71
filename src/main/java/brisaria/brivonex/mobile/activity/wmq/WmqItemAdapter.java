/*
 * Customizes list binding for question rows. The "user|weiboNickName" field is shortened with
 * CommonUtils.truncateText, and other keys use the default transform. Each bound row is then
 * handed to AnswerTabFragment.bindQuestionItem for its extra setup.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

import java.util.List;

import brisaria.brivonex.mobile.common.CommonUtils;

final class WmqItemAdapter extends DefaultItemListener {
  final AnswerTabFragment fragment;

  WmqItemAdapter(AnswerTabFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final Object transform(Object message, List dataSet, int offset, String key, View child) {
    Object newMessage;

    if ("user|weiboNickName".equals(key)) {
      // If truncation throws, for example on a null message, the raw value is shown unchanged.
      try {
        newMessage = CommonUtils.truncateText(message.toString());
      } catch (Exception e) {
        newMessage = message;
      }
    } else {
      newMessage = super.transform(message, dataSet, offset, key, child);
    }

    return newMessage;
  }

  @Override
  public final void onItemBound(View childView, Object item, int position) {
    AnswerTabFragment.bindQuestionItem(fragment, (DataMap) item, childView);
  }
}
