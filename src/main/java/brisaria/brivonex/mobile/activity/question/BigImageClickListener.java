/*
 * Click handler that opens the full-size picture. It keeps the big-picture URL given at bind time
 * and passes it to the activity's openBigImage on each tap.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;

final class BigImageClickListener implements View.OnClickListener {

	BigImageClickListener(UserAnswerActivtiy userAnswerActivtiy,
			String bigImageUrl) {
		this.activity = userAnswerActivtiy;
		this.bigImageUrl = bigImageUrl;
	}

	@Override
	public final void onClick(View view) {
		activity.openBigImage(bigImageUrl);
	}

	final UserAnswerActivtiy activity;
	final String bigImageUrl;
}
