/*
 * Adds a side menu to any layout that contains app_menu_layout. setContentView moves that menu
 * into a new FrameLayout beneath the content and adds a hidden click cover on top. toggleMenu
 * slides the content right by 5/6 of the screen width and shows the cover. d slides it back and
 * hides the menu once the animation ends. menuShowing and slidingEnabled together decide what each
 * call does. Layouts without the menu are set as they are, and the menu calls then do nothing.
 */
package brisaria.brivonex.mobile.lib.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;

/**
 * 带侧滑菜单的Activity：布局中的菜单 app_menu_layout 放在内容之下，
 * 打开菜单时内容向右滑开（与 view/MoveLinearLayout 一样滑开屏幕宽度的5/6），点击滑开的内容收回。
 */
public class SlidingActivity extends BaseBrisariaActivity {

	/** 滑动时间（毫秒） */
	private static final int SLIDE_DURATION = 250;

	private View menuView = null;
	private View contentView = null;
	/** 菜单打开时盖在内容上的点击层，点击收回菜单 */
	private View coverView = null;
	private boolean menuShowing = false;
	private boolean slidingEnabled = true;

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with no parent sends every layout id through setContentView(View), where the
		// menu is handled.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	/**
	 * Takes app_menu_layout out of the given layout and puts it under the content, so that
	 * findViewById still finds it after setContentView.
	 */
	@Override
	public void setContentView(View view) {
		View menu = view.findViewById(R.id.app_menu_layout);
		// Without a separate menu view there is nothing to move, so the view is set directly and
		// menuView stays null.
		if (menu == null || menu == view) {
			super.setContentView(view);
			return;
		}
		((ViewGroup) menu.getParent()).removeView(menu);
		FrameLayout root = new FrameLayout(this);
		// The menu width matches the slide distance. For example, a screen 1080 pixels wide gives
		// 1080*5/6 = 900.
		root.addView(menu, new FrameLayout.LayoutParams(getMenuWidth(),
				ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The cover is added last so it sits above the content; while it is visible, a tap on it
		// closes the menu.
		View cover = new View(this);
		cover.setVisibility(View.GONE);
		cover.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				d();
			}
		});
		root.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The menu stays invisible until it is opened, so it is not seen or touched under the
		// content.
		menu.setVisibility(View.INVISIBLE);
		menuView = menu;
		contentView = view;
		coverView = cover;
		menuShowing = false;
		super.setContentView(root);
	}

	private int getMenuWidth() {
		return getResources().getDisplayMetrics().widthPixels * 5 / 6;
	}

	/**
	 * 打开或收回菜单
	 */
	public void toggleMenu() {
		if (menuShowing) {
			d();
		} else if (slidingEnabled && menuView != null) {
			menuShowing = true;
			menuView.setVisibility(View.VISIBLE);
			contentView.animate().translationX(getMenuWidth()).setDuration(SLIDE_DURATION);
			// The cover moves with the content so it covers only the slid content and leaves the
			// menu tappable.
			coverView.setTranslationX(getMenuWidth());
			coverView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 打开或收回菜单（同 toggleMenu）
	 */
	public void e() {
		toggleMenu();
	}

	/**
	 * 收回菜单，显示内容
	 */
	public void d() {
		if (!menuShowing) {
			return;
		}
		menuShowing = false;
		coverView.setVisibility(View.GONE);
		contentView.animate().translationX(0).setDuration(SLIDE_DURATION)
				.withEndAction(new Runnable() {
					public void run() {
						// If the menu was opened again during the slide back, it must stay
						// visible, so it is hidden only when still closed.
						if (!menuShowing) {
							menuView.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	/**
	 * @return 菜单是否打开
	 */
	public boolean g() {
		return menuShowing;
	}

	/**
	 * 关闭侧滑菜单（同 disableSlidingMenu）
	 */
	public void f() {
		disableSlidingMenu();
	}

	/**
	 * 关闭侧滑菜单：收回并不再打开
	 */
	public void disableSlidingMenu() {
		// The menu is closed first, and only then is reopening blocked.
		d();
		slidingEnabled = false;
	}
}
