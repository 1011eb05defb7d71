/*
 * Handles taps on the menu avatar and login button. A logged-in user is sent to PersonInfoActivity
 * with the menu selection cleared; any other user gets the login dialog.
 */
package brisaria.brivonex.mobile.common;

import android.view.View;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.ExpertsInaskActivity;
import brisaria.brivonex.mobile.activity.PersonInfoActivity;

/**
 * 菜单点击事件监听
 */
final class IndexMenuClickListener implements View.OnClickListener {
	final IndexMenu owner;

	IndexMenuClickListener(IndexMenu owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
		case R.id.index_me_pic:
			if (this.owner.loggedIn) {
				this.owner.activity.simpleStartActivity(PersonInfoActivity.class);
				IndexMenu.menuAdapter.setSelected(-1); // 取消菜单选中
				boolean finished = false;
				// The home activity stays open; any other activity is finished after the profile
				// page is launched.
				if (!(this.owner.activity instanceof ExpertsInaskActivity)) {
					finished = true;
				}
				if (finished) {
					this.owner.activity.finish();
				}
			} else {
				// 未登录时显示登录对话框
				this.owner.activity.showLoginDialog();
			}
			break;
		default:
		}
	}
}
