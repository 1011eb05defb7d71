/*
 * Holds the title bar views of an activity, found once by id.
 */
package brisaria.brivonex.mobile.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import brisaria.brivonex.mobile.R;

/**
 * 标题栏ViewHolder：菜单、返回、标题、右侧按钮和发送（分享到微博）按钮
 */
public final class TitleBar {
	public View leftButton = null;
	public View backButton = null;
	public TextView titleText = null;
	public View rightButton = null;
	public View sendButton = null;

	/**
	 * Must be built after the activity's setContentView. Any id missing from the layout leaves its
	 * field null, so callers should check before use.
	 */
	public TitleBar(Activity activity) {
		leftButton = activity.findViewById(R.id.btn_home_menu);
		backButton = activity.findViewById(R.id.ib_title_back);
		titleText = (TextView) activity.findViewById(R.id.top_center_text);
		rightButton = activity.findViewById(R.id.top_button_right);
		sendButton = activity.findViewById(R.id.ib_home_titlebar_weibo);
	}
}
