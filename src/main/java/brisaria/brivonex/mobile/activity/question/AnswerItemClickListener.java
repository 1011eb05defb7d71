/*
 * Opens QuestionDetailActivity for the tapped row of the answer list, passing that row's question
 * id and a fixed qdType.
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.activity.QuestionDetailActivity;

final class AnswerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  final AnswerListCallback owner;

  AnswerItemClickListener(AnswerListCallback host) {
    owner = host;
  }

  public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
    Intent intent = new Intent();
    // List positions run one ahead of answerList, so tapping position 1 reads element 0.
    intent.putExtra("questionId", ((DataMap)owner.activity.answerList.get(i - 1)).getString("id"));
    intent.putExtra("qdType", "answerquestion");
    owner.activity.simpleStartActivity(QuestionDetailActivity.class, intent);
  }
}
