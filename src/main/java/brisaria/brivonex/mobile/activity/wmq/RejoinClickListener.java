/*
 * Swaps the failed-application panel for the conditions panel in the help-group layout so the user
 * can apply again; it only changes which views are shown.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.view.View;

import brisaria.brivonex.mobile.R;

final class RejoinClickListener implements View.OnClickListener {

	final AnswerTabFragment fragment;

	RejoinClickListener(AnswerTabFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.rootView.findViewById(R.id.notbyachieve).setVisibility(View.GONE);
		fragment.rootView.findViewById(R.id.achieveconditions).setVisibility(View.VISIBLE);
	}

}
