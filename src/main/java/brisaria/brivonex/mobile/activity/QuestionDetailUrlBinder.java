/*
 * Makes each bound list row open its item's url in SimpleQuestionActivity when tapped.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

final class QuestionDetailUrlBinder extends DefaultItemListener {

  final QuestionDetailActivity activity;

  QuestionDetailUrlBinder(QuestionDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemBound(View view, Object object, int position) {
    DataMap item = (DataMap) object;

    final String url = item.getString("url");
    // A new listener is set on every bind and replaces the view's previous one, so the tap uses
    // this item's url.
    view.setOnClickListener(new QuestionDetailUrlClickListener(this, url));
  }
}
