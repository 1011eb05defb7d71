/*
 * Dialog button listener that marks a love-point task as done when clicked. The view given at
 * construction picks which task row changes, and the dialog is then dismissed.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;
import android.view.View;

import brisaria.brivonex.mobile.R;

final class GetLovePointReceivedDialogClick implements DialogInterface.OnClickListener {
	final GetLovePointActivity activity;	
	final View view;

	GetLovePointReceivedDialogClick(GetLovePointActivity activity, View view) {
		this.activity = activity;	
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// For task 3 or task 2, the text gets a new label and a grey colour, and its layout stops
		// taking clicks. Any other view only dismisses the dialog.
		if (view == activity.task3Text) {
			activity.task3Text.setText("已领取");
			activity.task3Text.setTextColor(activity.getResources().getColor(R.color.c_a2a2a2));
			activity.task3Layout.setClickable(false);
		} else if (view == activity.task2Text) {
			activity.task2Text.setText("已签到");
			activity.task2Text.setTextColor(activity.getResources().getColor(R.color.c_a2a2a2));
			activity.task2Layout.setClickable(false);
		}
		dialog.dismiss();
	}
}
