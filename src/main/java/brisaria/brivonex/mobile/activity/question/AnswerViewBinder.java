/*
 * Binds each list row by looking up the answer at the row's position in the activity's answerList
 * and passing it, with the row view, to bindAnswerItem. The model argument is not used.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

final class AnswerViewBinder extends DefaultItemListener {
  final AnswerListCallback owner;

  AnswerViewBinder(AnswerListCallback host) {
    super();
    owner = host;
  }

  @Override
  public final void onItemBound(View itemView, Object model, int position) {
    DataMap answer = (DataMap) owner.activity.answerList.get(position);
    owner.activity.bindAnswerItem(answer, itemView);
  }
}
