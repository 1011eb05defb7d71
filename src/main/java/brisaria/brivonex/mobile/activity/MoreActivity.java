/*
 * Builds the More screen. onCreate sets up the top bar, shows the logon button only for a
 * logged-in user, fills in the installed version name and picks a weibo icon from the user's weibo
 * type. The menu and logon buttons share one MoreClickListener. onMoreClick dispatches each item
 * by view id: a web page with the session id, the upgrade checker, the guide screen, cache
 * clearing, the about screen or the logon dialog.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivonex.mobile.app.CacheManager;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.IndexMenu;
import brisaria.brivonex.mobile.common.UpgradeChecker;
import brisaria.brivonex.mobile.game.common.GameDataManager;
import brisaria.brivonex.mobile.holder.TopBarViewHolder;
import brisaria.brivonex.mobile.lib.app.SlidingActivity;

/**
 * 更多
 */
public class MoreActivity extends SlidingActivity {
	private TopBarViewHolder h = null;
	private ImageView weiboIconView;

	public static void start(BaseBrisariaActivity context) {
		context.simpleStartActivity(MoreActivity.class);
	}

	/**
	 * The home menu and logon buttons share this one listener instance.
	 */
	public View.OnClickListener onClickListener = new MoreClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);

		h = new TopBarViewHolder(this);
		h.homeMenuButton.setVisibility(View.VISIBLE);
		h.backButton.setVisibility(View.GONE);
		h.homeMenuButton.setOnClickListener(onClickListener);
		h.centerText.setVisibility(View.VISIBLE);
		h.centerText.setText(R.string.l_more_title);
		h.rightButton.setVisibility(View.GONE);
		final View logon = findViewById(R.id.btn_more_logon);
		// The logon button gets its listener only when a user is logged in. Otherwise it is hidden
		// and has no listener.
		if (AppState.getUser().isLoggedIn()) {
			logon.setVisibility(View.VISIBLE);
			logon.setOnClickListener(onClickListener);
		} else {
			logon.setVisibility(View.GONE);
		}

		this.appMenuControl = new IndexMenu(this, (LinearLayout) this
				.findViewById(R.id.app_menu_layout));
		TextView textview = (TextView) findViewById(R.id.tv_more_version_name);
		this.weiboIconView = (ImageView) findViewById(R.id.more_weiboicon);

		PackageInfo pi;
		try {
			// Flag 0 asks only for basic package info about this app. A failed lookup is only
			// printed, and the version text keeps its layout value.
			pi = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			if (pi != null)
				textview.setText(pi.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Only SINA and QQ change the icon. Any other weibo type, null included, leaves the image
		// from the layout.
		if ("SINA".equals(AppState.getUser().getWeiboType())) {

			this.weiboIconView.setImageResource(R.drawable.more_weibosina);

		} else if ("QQ".equals(AppState.getUser().getWeiboType())) {

			this.weiboIconView.setImageResource(R.drawable.more_weibotecent);

		}

	}

	/**
	 * This is created on the first click of the version row and reused on later clicks.
	 */
	private UpgradeChecker versionDialog;

	/**
	 * 更多页面各项的点击事件
	 */
	public void onMoreClick(View v) {
		switch (v.getId()) {
		// 主页
		case R.id.btn_home_menu:
			toggleMenu();
			break;
		// 个人管理
		case R.id.rl_more_weibo:

			// intent is declared in this case, but its scope is the whole switch block, so later
			// cases assign it without declaring it again.
			Intent intent = new Intent();
			// The string resource chosen by getActionLabelRes(9) is used as a format, and the
			// "?sessionId=" suffix with the current session id is its argument.
			intent.putExtra("url", String.format(getResources().getString(
					AppState.getActionLabelRes(9)),
					"?sessionId=" + AppState.getUser().getSessionId()));
			simpleStartActivity(WebViewActivity.class, intent);

			break;
		// 版本号
		case R.id.rl_more_banben:

			if (versionDialog == null) {
				versionDialog = new UpgradeChecker(this);
			}
			versionDialog.requestVersion();

			break;
		// 引导页
		case R.id.rl_more_yindao:
			intent = new Intent();

			intent.putExtra("isStartHome", false);
			simpleStartActivity(SystemGuideActivity.class, intent);
			break;
		// 缓存
		case R.id.l_more_huancun:

			CacheManager.clearCache();
			// The cache is cleared for every user. Game data is cleared only when the user's
			// isStartGame flag is true. The alert shows in both cases.
			if (AppState.getUser().getBoolean("isStartGame")) { // 已开始过游戏时，清空游戏数据
				GameDataManager.getInstance();
				GameDataManager.clearGameData();
			}
			showMessageAlert(R.string.l_more_alert);
			break;
		// 意见反馈
		case R.id.rl_more_yijianfankui:

			intent = new Intent();
			// Built the same way as the weibo case, but with action label 6.
			intent.putExtra("url", String.format(getResources().getString(
					AppState.getActionLabelRes(6)),
					"?sessionId=" + AppState.getUser().getSessionId()));

			simpleStartActivity(WebViewActivity.class, intent);

			break;
		// 关于
		case R.id.rl_more_guanyu:
			simpleStartActivity(AnenstActivity.class);
			break;
		case R.id.btn_more_logon:
			showLogonDialog();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
