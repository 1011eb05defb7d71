/*
 * Lets the user choose between single- and double-character names on a pop-up style screen. The
 * incoming value highlights the current choice, tapping an option returns it, and tapping the
 * outer layout closes the screen without sending an intent.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivonex.mobile.database.CommonUtils;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

/**
 * 汉字笔画数选择页面的设置
 *
 */
public class DivinationSWordNumActivity extends
		DivinationBaseActivity {

	/**
	 * Starts as the value under wordNumParamKey and is replaced by the tapped option before it is
	 * sent back.
	 */
	private String selectedNumType = null;// 接收上一页面传来的笔画数
	public View.OnClickListener clickListener = new WordNumClickListener(this);

	/**
	 * 笔画数页面特殊组件的设置
	 */
	@Override
	protected final void setupViews() {
		super.setupViews();
		findViewById(R.id.rl_snamenum_single).setOnClickListener(clickListener);
		findViewById(R.id.rl_snamenum_double).setOnClickListener(clickListener);
		// The outer layout shares the listener, so a tap that misses both option rows reaches the
		// close branch.
		findViewById(R.id.ll_snamenum).setOnClickListener(clickListener);
	}

	/**
	 * 笔画数页面的加载
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.divination_snamenum_layout);
		// 实例化特殊的组件
		setupViews();

		// 获取上一页面传来的名字笔画数
		selectedNumType = this.getIntent().getStringExtra(
				DivinationKeys.wordNumParamKey);

		// Only the exact strings 单字 and 双字 mark a row. Any other or empty value leaves both rows
		// plain.
		if (!CommonUtils.isEmpty((Object) selectedNumType)) {
			if (selectedNumType.equals("单字")) {// 如果选中的是单
				// 单设置为选中,文字颜色改变同时右侧出现对勾
				TextView tvSelectWordnum = (TextView) findViewById(R.id.tv_snamenum_single);
				tvSelectWordnum.setTextColor(DivinationSWordNumActivity.this
						.getApplicationContext().getResources()
						.getColorStateList(R.color.c_ab2d02));
				findViewById(R.id.iv_snamenum_single)
						.setVisibility(View.VISIBLE);
			} else if (selectedNumType.equals("双字")) {
				// 多设置为选中,文字颜色改变同时右侧出现对勾
				TextView tvSelectWordNum = (TextView) findViewById(R.id.tv_snamenum_double);
				tvSelectWordNum.setTextColor(DivinationSWordNumActivity.this
						.getApplicationContext().getResources()
						.getColorStateList(R.color.c_ab2d02));
				findViewById(R.id.iv_snamenum_double).setVisibility(
						View.VISIBLE);
			}
		}
	}

	/**
	 * 笔画数页面功能按钮处理
	 *
	 * @param view
	 *            操作的view控件
	 */
	public void onViewClick(View view) {
		// intent stays null in the close branch, where the screen finishes without one.
		Intent intent = null;
		switch (view.getId()) {
		// 关闭弹出层
		case R.id.ll_snamenum:
			simpleFinish();
			break;

		// 单笔画数，关闭弹出层并传递笔画数
		case R.id.rl_snamenum_single:
			selectedNumType = "单字";
			intent = new Intent();
			intent.putExtra(DivinationKeys.wordNumParamKey, selectedNumType);
			// The choice returns under the same wordNumParamKey it arrived with, paired with
			// resultCode3.
			simpleFinish(DivinationKeys.resultCode3, intent);
			break;

		// 多笔画数，关闭弹出层并传递笔画数
		case R.id.rl_snamenum_double:
			selectedNumType = "双字";
			intent = new Intent();
			intent.putExtra(DivinationKeys.wordNumParamKey, selectedNumType);
			simpleFinish(DivinationKeys.resultCode3, intent);
			break;
		default:
			break;
		}
	}
}
