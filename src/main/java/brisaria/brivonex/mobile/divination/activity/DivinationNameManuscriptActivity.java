/*
 * Shows a master's manuscript picture. onCreate reads a DataMap from the "bundle" extra, and
 * setupViews loads its mPicId image into the image view under a fixed title. One
 * ManuscriptClickListener serves both the back button and the image. onViewClick finishes on the
 * back id and, on the image id, opens DivinationImageScaleActivity with the map's bPicId as
 * "big_url".
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

public class DivinationNameManuscriptActivity extends DivinationBaseActivity {	

	private DataMap manuscriptInfo = null;
	
	@Override
    protected void onCreate(Bundle savestate) {
        super.onCreate(savestate);
		setContentView(R.layout.divination_name_yresult_manuscript_layout); 
		
		// The same "bundle" and orderInfoParamKey pair is filled by the order result screen when
		// it opens this one.
		this.manuscriptInfo = (DataMap) getIntent().getBundleExtra("bundle").getSerializable(DivinationKeys.orderInfoParamKey);
		
		this.setupViews();
	}
	
	@Override
	protected final void setupViews() {
		super.setupViews();
		
		this.findViewById(R.id.ib_divination_top_submit).setVisibility(View.GONE);
		((TextView) findViewById(R.id.ib_divination_top_text)).setText("大师手稿");
		this.findViewById(R.id.ib_divination_top_back).setOnClickListener(this.clickListener);
		
		ImageView img = (ImageView) findViewById(R.id.iv_yresultmanuscript_img);
		// The image loads only when both the map and its mPicId are non-empty. The click listener
		// below is attached in every case.
		if (!CommonUtils.isEmpty(this.manuscriptInfo)) {
			String url = this.manuscriptInfo.getString("mPicId");
			if (!CommonUtils.isEmpty((Object) url)) {
				BitmapUtils.displayImage(img, url);
			}
		}
		img.setOnClickListener(this.clickListener);
	}
	
	
	public void onViewClick(View view) {
		switch (view.getId()) {
			//返回按钮
			case R.id.ib_divination_top_back:
				simpleFinish();
				break;
			// A tap on the picture opens the scaled view with the large picture URL rather than
			// the one shown here.
			case R.id.iv_yresultmanuscript_img:
				Intent intent = new Intent();
				intent.putExtra("big_url", this.manuscriptInfo.getString("bPicId"));
				simpleStartActivity(DivinationImageScaleActivity.class, intent);
				break;
			default:
				break;
		}
    }
	
	// 界面点击事件监听
	public View.OnClickListener clickListener = new ManuscriptClickListener(this);
}
