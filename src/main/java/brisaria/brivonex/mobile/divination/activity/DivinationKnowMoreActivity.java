/*
 * Shows a static scrollable "know more" page. The scroll view gets a header and footer that are
 * then hidden, and the title and submit button are blanked or hidden. Only the back button gets a
 * listener.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivonex.mobile.ui.view.SimpleScrollView;
import com.brivonex.mobile.ui.view.listview.SimpleFooter;
import com.brivonex.mobile.ui.view.listview.SimpleHeader;

import brisaria.brivonex.mobile.R;

public class DivinationKnowMoreActivity extends DivinationBaseActivity{

	private Button backButton;
	private Button submitButton;
	private TextView titleView;
	private SimpleScrollView scrollView;
	private SimpleHeader header;
	private SimpleFooter footer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.divination_getmore_layout);
		
		backButton = (Button) findViewById(R.id.ib_divination_top_back);
		submitButton = (Button) findViewById(R.id.ib_divination_top_submit);
		titleView = (TextView) findViewById(R.id.ib_divination_top_text);
		scrollView = (SimpleScrollView) findViewById(R.id.know_more);
		header = (SimpleHeader) findViewById(R.id.question_index_header);
		footer = (SimpleFooter) findViewById(R.id.question_index_footer);
		
		// The header and footer are attached to the scroll view first and then hidden, so they
		// exist but are not shown.
		scrollView.setHeader(header);
		scrollView.setFooter(footer);
		header.setVisibility(View.INVISIBLE);
		footer.setVisibility(View.INVISIBLE);
		
		titleView.setText("");
		submitButton.setVisibility(View.INVISIBLE);
		
		backButton.setOnClickListener(new KnowMoreClickListener(DivinationKnowMoreActivity.this));
		
		setupViews();
	}
}
