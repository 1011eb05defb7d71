/*
 * Bind callback for the user-questions list. For each bound row it stores that position's question
 * in the activity's currentQuestion and hands it, with the row view, to
 * UserQuestinsActivtiy.bindQuestionItem, so currentQuestion holds the row bound last.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

final class UserQuestionsAdapterItemListener extends DefaultItemListener {
	final UserQuestionsResponseHandler parent;

	UserQuestionsAdapterItemListener(UserQuestionsResponseHandler handler) {
		parent = handler;
	}

	@Override
	public final void onItemBound(View view, Object obj, int position) {
		parent.activity.currentQuestion = (DataMap) parent.activity.questionList.get(position);
		UserQuestinsActivtiy.bindQuestionItem(parent.activity, parent.activity.currentQuestion, view);
	}
}
