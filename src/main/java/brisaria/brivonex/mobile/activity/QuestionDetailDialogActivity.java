/*
 * Acts as a picker that returns a people filter to its caller. onCreate reads the current
 * PeopleFilter from the "filterType" extra and shows the check mark beside the matching row. A tap
 * on a row finishes with result code 8850 and that row's filter in the "filterType" extra, while a
 * tap on the background finishes with result code 0 and no data.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.services.PeopleFilter;

public class QuestionDetailDialogActivity extends BaseBrisariaActivity {
	public void onClick(View v) {
		// Each row case below sets this and returns it to the caller with result code 8850.
		PeopleFilter filerType = null;
		switch (v.getId()) {
		case R.id.rl_dialog_all:
			filerType = PeopleFilter.ALL;
			Intent i = new Intent();
			i.putExtra("filterType", filerType);
			simpleFinish(8850, i);
			break;
		case R.id.rl_dialog_friend:
			filerType = PeopleFilter.FRIEND;	
			Intent i1 = new Intent();
			i1.putExtra("filterType", filerType);
			simpleFinish(8850, i1);
			break;
			
		case R.id.rl_dialog_celebrity:
			filerType = PeopleFilter.CELEBRITY;
			Intent i2 = new Intent();
			i2.putExtra("filterType", filerType);
			simpleFinish(8850, i2);
			break;
		case R.id.rl_dialog_nearby:
			filerType = PeopleFilter.NEARBY;
			Intent i3 = new Intent();
			i3.putExtra("filterType", filerType);
			simpleFinish(8850, i3);
			break;
		case R.id.rl_dialog_appraise:
			filerType = PeopleFilter.APPRAISE;	
			Intent i4 = new Intent();
			i4.putExtra("filterType", filerType);
			simpleFinish(8850, i4);
			break;
		case R.id.login_bg:
			simpleFinish(0);
			break;
		}
		// Runs after the switch, so the base class sees the click even after simpleFinish has been
		// called.
		super.onClick(v);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_details_dialog_layout);
		
		// The launching intent must carry extras, since a null bundle would throw on the next
		// line.
		Bundle bundle = getIntent().getExtras();
		PeopleFilter pf = (PeopleFilter) bundle.get("filterType");
	
		// A null or unmatched filter leaves every check mark hidden.
		if (pf == PeopleFilter.ALL) {

			ImageView iv = (ImageView) findViewById(R.id.iv_dialog_all_select);

			iv.setVisibility(View.VISIBLE);

		} else if (pf == PeopleFilter.CELEBRITY) {

			ImageView iv = (ImageView) findViewById(R.id.iv_dialog_celebrity_select);

			iv.setVisibility(View.VISIBLE);

		} else if (pf == PeopleFilter.FRIEND) {

			ImageView iv = (ImageView) findViewById(R.id.iv_dialog_friend_select);

			iv.setVisibility(View.VISIBLE);

		} else if (pf == PeopleFilter.NEARBY) {

			ImageView iv = (ImageView) findViewById(R.id.iv_dialog_nearby_select);

			iv.setVisibility(View.VISIBLE);

		} else if (pf == PeopleFilter.APPRAISE) {

			ImageView iv = (ImageView) findViewById(R.id.iv_dialog_appraise_select);

			iv.setVisibility(View.VISIBLE);

		}
	}

}
