/*
 * Lets the user pick a sex on a pop-up style screen. The value passed in highlights the current
 * choice, tapping an option returns it to the caller, and tapping the outer layout closes the
 * screen without sending an intent.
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
 * 性别选择页面的设置
 *
 */
public class DivinationSSexActivity extends DivinationBaseActivity {

	/**
	 * Holds the incoming value from sexParamKey, and a tap overwrites it just before it is
	 * returned.
	 */
	private String selectedSex = null;// 接收上一页面传来的性别信息
	public View.OnClickListener clickListener = new SexClickListener(this);

	/**
	 * 性别页面特殊组件的设置
	 */
	@Override
	protected final void setupViews() {
		super.setupViews();
		findViewById(R.id.ll_ssex_male).setOnClickListener(clickListener);
		findViewById(R.id.ll_ssex_female).setOnClickListener(clickListener);
		// The outer container gets the same listener, so a tap that misses both options reaches
		// the close branch.
		findViewById(R.id.ll_ssex).setOnClickListener(clickListener);
	}

	/**
	 * 性别页面的加载
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.divination_ssex_layout);
		// 实例化特殊的组件
		setupViews();

		// 获取上一页面传来的性别值
		selectedSex = this.getIntent().getStringExtra(
				DivinationKeys.sexParamKey);

		// Only the exact strings 男 and 女 highlight an option. Any other or empty value leaves both
		// options unmarked.
		if (!CommonUtils.isEmpty((Object) selectedSex)) {
			if (selectedSex.equals("男")) {// 如果选中的是男
				// 男设置为选中,男文字颜色改变同时右侧出现对勾
				TextView tvSelectMale = (TextView) findViewById(R.id.tv_ssex_male);
				tvSelectMale.setTextColor(DivinationSSexActivity.this
						.getApplicationContext().getResources()
						.getColorStateList(R.color.c_ab2d02));
				findViewById(R.id.iv_ssex_male).setVisibility(View.VISIBLE);
			} else if (selectedSex.equals("女")) {
				// 女设置为选中,女文字颜色改变同时右侧出现对勾
				TextView tvSelectFemale = (TextView) findViewById(R.id.tv_ssex_female);
				tvSelectFemale.setTextColor(DivinationSSexActivity.this
						.getApplicationContext().getResources()
						.getColorStateList(R.color.c_ab2d02));
				findViewById(R.id.iv_ssex_female).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 性别页面功能按钮处理
	 *
	 * @param view
	 *            操作的view控件
	 */
	public void onViewClick(View view) {
		// intent stays null for the close branch, which finishes without one.
		Intent intent = null;
		switch (view.getId()) {
		// 关闭弹出层
		case R.id.ll_ssex:
			simpleFinish();
			break;

		// 性别男，关闭弹出层并传递性别
		case R.id.ll_ssex_male:
			selectedSex = "男";
			intent = new Intent();
			intent.putExtra(DivinationKeys.sexParamKey, selectedSex);
			// The chosen value goes back under the same sexParamKey it arrived with, paired with
			// resultSex.
			simpleFinish(DivinationKeys.resultSex, intent);
			break;

		// 性别女，关闭弹出层并传递性别
		case R.id.ll_ssex_female:
			selectedSex = "女";
			intent = new Intent();
			intent.putExtra(DivinationKeys.sexParamKey, selectedSex);
			simpleFinish(DivinationKeys.resultSex, intent);
			break;
		default:
			break;
		}
	}
}
