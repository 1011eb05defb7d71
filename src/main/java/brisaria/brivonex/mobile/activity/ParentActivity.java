/*
 * Click listener bound to AboutLoactionActivity. A logged-in user is recorded with an Ask_HomeView
 * event and sent to AskQuestionActivity. Otherwise an alert opens with a LoginDialogClickListener
 * positive button and a NoOpDialogClickListener negative button.
 */
package brisaria.brivonex.mobile.activity;

import android.app.AlertDialog;
import android.view.View;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.constant.StatEvent;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.CommonUtils;

final class ParentActivity implements View.OnClickListener {
	final AboutLoactionActivity activity;
	
	ParentActivity(AboutLoactionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (AppState.getUser().isLoggedIn()) {
			CommonUtils.logEvent(activity, StatEvent.Ask_HomeView);
			activity.simpleStartActivity(AskQuestionActivity.class);
		} else {
			// Both dialog listeners receive this listener, not the activity.
			new AlertDialog.Builder(activity)
				.setTitle(R.string.title_nologintip)
				.setMessage(R.string.title_nologinmsg)
				.setPositiveButton(R.string.dialog_ok, new LoginDialogClickListener(this))
				.setNegativeButton(R.string.title_cancel, new NoOpDialogClickListener(this))
				.show();
		}
	}
}
