/*
 * Shows one auspicious name and its analysis. onCreate reads a DataMap from the "bundle" extra,
 * and setupViews writes its "name" value into the title and name views and its "analyze" value
 * into the content view. The back button gets an AuspiciousNameClickListener, and onViewClick
 * finishes the screen on the back id.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

public class DivinationNameAuspiciousNameActivity extends DivinationBaseActivity {	

	private DataMap nameInfo = null;
	
	@Override
    protected void onCreate(Bundle savestate) {
        super.onCreate(savestate);
		setContentView(R.layout.divination_name_yresult_auspiciousname_layout); 
		
		// The map travels inside a Bundle stored under the "bundle" key, keyed within it by
		// orderInfoParamKey.
		this.nameInfo = (DataMap) getIntent().getBundleExtra("bundle").getSerializable(DivinationKeys.orderInfoParamKey);
		// With an empty map the screen finishes and returns before setupViews, so no view is ever
		// filled from it.
		if (CommonUtils.isEmpty(this.nameInfo)) {
			this.simpleFinish();
			return;
		}
		
		this.setupViews();
	}
	
	@Override
	protected final void setupViews() {
		super.setupViews();
		
		this.findViewById(R.id.ib_divination_top_submit).setVisibility(View.GONE);
		((TextView) findViewById(R.id.ib_divination_top_text)).setText(this.nameInfo.getString("name"));
		this.findViewById(R.id.ib_divination_top_back).setOnClickListener(this.backClickListener);
		
		((TextView) findViewById(R.id.tv_yresult_auspiciousname_name)).setText(this.nameInfo.getString("name"));
		((TextView) findViewById(R.id.tv_yresult_auspiciousname_content)).setText(this.nameInfo.getString("analyze"));
	}
	
	
	/**
	 * Only the back id is handled; every other id falls through to default and does nothing.
	 */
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
	public View.OnClickListener backClickListener = new AuspiciousNameClickListener(this);
}
