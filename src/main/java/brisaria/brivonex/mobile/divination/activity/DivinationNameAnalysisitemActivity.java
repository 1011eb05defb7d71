/*
 * Shows one titled block of text. onCreate reads the title and body strings from two intent extras
 * and then calls setupViews, which puts the title in the top bar and the body in the content view
 * and hides the submit button. The back button gets a NameAnalysisClickListener built with this
 * activity, and onViewClick finishes the screen on the back id.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

public class DivinationNameAnalysisitemActivity extends DivinationBaseActivity {	

	private String title = null;
	private String content = null;
	
	@Override
    protected void onCreate(Bundle savestate) {
        super.onCreate(savestate);
		setContentView(R.layout.divination_name_yresult_analysisitem_layout); 
		
		Intent intent = getIntent();
		this.title = intent.getStringExtra(DivinationKeys.orderResultAnalysisParamKey);
		this.content = intent.getStringExtra(DivinationKeys.orderResultAnalysisMasterKey);
		
		// This call must come after the extras are read, since setupViews copies both fields into
		// the views.
		this.setupViews();
	}
	
	@Override
	protected final void setupViews() {
		super.setupViews();
		
		this.findViewById(R.id.ib_divination_top_submit).setVisibility(View.GONE);
		((TextView) findViewById(R.id.ib_divination_top_text)).setText(this.title);
		// backClickListener is a field initializer, so it is already set when this line runs.
		this.findViewById(R.id.ib_divination_top_back).setOnClickListener(this.backClickListener);
		
		((TextView) findViewById(R.id.tv_yresult_analysisitem_content)).setText(this.content);
	}
	
	
	public void onViewClick(View view) {
		switch (view.getId()) {
			//返回按钮
			case R.id.ib_divination_top_back:
				simpleFinish();
				break;
			default:
				break;
		}
    }
	
	// 界面点击事件监听
	public View.OnClickListener backClickListener = new NameAnalysisClickListener(this);
}
