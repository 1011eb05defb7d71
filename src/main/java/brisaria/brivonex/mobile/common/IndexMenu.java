/*
 * Builds and drives the side menu of a SlidingActivity. The constructor fills the avatar and login
 * button from the current user, binds the shared MenuAdapter to the menu list and attaches the
 * click listeners. onLogin and onLogout either finish a secondary activity or, on
 * ExpertsInaskActivity, redraw the header and switch between the full and short menu. The adapter
 * is held in a static field, so every IndexMenu and both listener classes act on the adapter
 * obtained last. The static methods do nothing to the menu until a constructor has run.
 */
package brisaria.brivonex.mobile.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.ViewBinder;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;
import brisaria.brivonex.mobile.activity.ExpertsInaskActivity;
import brisaria.brivonex.mobile.adapter.MenuAdapter;
import brisaria.brivonex.mobile.lib.app.SlidingActivity;

/**
 * 应用程序主页菜单
 */
public final class IndexMenu
{
	/**
	 * Static and shared with IndexMenuClickListener and IndexMenuItemClickListener; each
	 * constructor sets it, and it is null before the first one runs.
	 */
	static MenuAdapter menuAdapter = null;
	private boolean ready = false;
	/**
	 * Read by IndexMenuItemClickListener; while false, taps on list rows are ignored.
	 */
	boolean enabled = true;
	SlidingActivity activity = null;
	// 概况
	private LinearLayout container = null;	
	// 是否已经登录过
	boolean loggedIn = false;
	/**
	 * One listener instance serves both the avatar and the login button; IndexMenuClickListener
	 * tells them apart by view id.
	 */
	private View.OnClickListener clickListener = new IndexMenuClickListener(this);
	private int touchMode = 0;
	private float lastX = 0.0f, lastY = 0.0f;

	/**
	 * 刷新菜单
	 */
	public synchronized static void refreshMenu()
	{
		if (menuAdapter != null)
		{
			menuAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 默认打开首页
	 */
	public static synchronized void openHome(BaseBrisariaActivity act)
	{

		// start new home activity
		Intent intent = new Intent();
		act.simpleStartActivity(ExpertsInaskActivity.class, intent);

		// Row 0 is treated as home. The adapter is null if no IndexMenu was constructed, and then
		// only the activity is started.
		if (menuAdapter != null)
		{
			menuAdapter.setSelected(0);
			menuAdapter.notifyDataSetChanged();
		}
	}

	public IndexMenu(Context context, LinearLayout container)
	{
		this.container = container;
		// The context must be a SlidingActivity, or this cast throws ClassCastException.
		this.activity = (SlidingActivity) context;

		if (AppState.getUser().isLoggedIn())
		{
			this.loggedIn = true;
		} else
		{
			this.loggedIn = false;
		}
		LinearLayout ct = this.container;

		ImageView photo = (ImageView) ct.findViewById(R.id.index_me_pic);
		Button login = (Button) ct.findViewById(R.id.btn_login);
		if (this.loggedIn == true)
		{
			UserInfo user = AppState.getUser();
			login.setText("");

			photo.setVisibility(View.VISIBLE);
			if (!CommonUtils.isEmpty(user.getLargePhotoPicURL()))
			{
				BitmapUtils.displayImageWithListener(photo, user.getLargePhotoPicURL(), ImageShape.rounded(100.0f));
			} else
			{
				// 系统自带默认头像
				ViewBinder.bindImage(photo, R.drawable.nologin_header, ImageShape.rounded(100.0f));
			}

		} else
		{
			{
				// 系统自带默认头像
				ViewBinder.bindImage(photo, R.drawable.nologin_header, ImageShape.rounded(100.0f));
				login.setText("");
			}
		}

		photo.setOnClickListener(this.clickListener);
		login.setOnClickListener(this.clickListener);

		// 创建菜单
		menuAdapter = MenuAdapter.getInstance(context);

		ListView list = (ListView) ct.findViewById(R.id.app_menu_list);
		// The adapter bound here is the one kept in the static field, so later refreshMenu and
		// openHome calls reach this list.
		list.setAdapter(menuAdapter);

		// 设置点击事件
		BaseBrisariaActivity acty = this.activity;
		list.setOnItemClickListener(new IndexMenuItemClickListener(this, acty));

	}

	public final synchronized void onLogin(BaseBrisariaActivity activity)
	{
		if (menuAdapter != null)
		{

			// Only ExpertsInaskActivity rebuilds its header and menu; any other activity is
			// finished instead.
			if (!(activity instanceof ExpertsInaskActivity))
			{
				activity.finish();
			} else
			{

				loggedIn = true;
				// 需要重载登录UI和菜单
				LinearLayout ct = this.container;
				ImageView photo = (ImageView) ct.findViewById(R.id.index_me_pic);
				Button login = (Button) ct.findViewById(R.id.btn_login);
				UserInfo user = AppState.getUser();
				if (CommonUtils.isEmpty(user))
					return;

				if (user.isLoggedIn())
				{
					login.setText("");

					photo.setVisibility(View.VISIBLE);

					login.setOnClickListener(clickListener);
					if (!CommonUtils.isEmpty(user.getLargePhotoPicURL()))
					{
						BitmapUtils.displayImageWithListener(photo, user.getLargePhotoPicURL(), ImageShape.rounded(100.0f));
					} else
					{
						// 系统默认头像
						ViewBinder.bindImage(photo, R.drawable.nologin_header, ImageShape.rounded(100.0f));

					}
					photo.setOnClickListener(this.clickListener);
					// Logged-in users get the full menu with row 0 selected; the early return
					// above skips this when there is no user object.
					menuAdapter.setFullMenu();
					menuAdapter.setSelected(0);
					menuAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 用户退出登录
	 */
	public final synchronized void onLogout(BaseBrisariaActivity activity)
	{
		// This is cleared before the adapter check, so the click listener treats the user as
		// logged out even when nothing is redrawn.
		loggedIn = false;
		if (menuAdapter != null)
		{
			if (!(activity instanceof ExpertsInaskActivity))
			{
				activity.finish();
			} else
			{
				// 需要重载登录UI和菜单

				LinearLayout ct = this.container;

				ImageView photo = (ImageView) ct.findViewById(R.id.index_me_pic);
				Button login = (Button) ct.findViewById(R.id.btn_login);

				photo.setOnClickListener(null);
				// 系统默认图像
				ViewBinder.bindImage(photo, R.drawable.nologin_header, ImageShape.rounded(100.0f));
				photo.setOnClickListener(this.clickListener);
				login.setText("");
				login.setOnClickListener(clickListener);

				//clean level
				AppState.talentLevel = 0;
				AppState.famousLevel = 0;
				AppState.agencyLevel = 0;

				menuAdapter.setShortMenu();
				menuAdapter.setSelected(0);
				menuAdapter.notifyDataSetChanged();

			}
		}
	}
}
