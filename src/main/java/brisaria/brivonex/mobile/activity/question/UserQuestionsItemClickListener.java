/*
 * Opens QuestionDetailActivity for a tapped row of the user-questions list, passing the row's
 * question id and a qdType of "mequestion".
 */
package brisaria.brivonex.mobile.activity.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.activity.QuestionDetailActivity;

final class UserQuestionsItemClickListener implements AdapterView.OnItemClickListener {
	final UserQuestionsResponseHandler parent;

	UserQuestionsItemClickListener(UserQuestionsResponseHandler handler) {
		parent = handler;
	}

	public final void onItemClick(AdapterView adapterview, View gridview, int l, long position) {
		Intent intent = new Intent();
		// The position is reduced by one before questionList is read, so tapping position 3 opens
		// entry 2, which assumes exactly one row sits ahead of the questions.
		intent.putExtra("questionId", ((DataMap) parent.activity.questionList.get(l - 1)).getString("id"));
		intent.putExtra("qdType", "mequestion");
		parent.activity.simpleStartActivity(QuestionDetailActivity.class, intent);
	}
}
