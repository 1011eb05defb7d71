package com.brisaria.mobile.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.brisaria.mobile.common.AdBrowser;
import com.brisaria.mobile.common.core.jsbridge.AdDialogParam;
import com.brisaria.mobile.common.core.jsbridge.web.script.JsEvaluator;
import com.brisaria.mobile.common.jsbridge.CommandContext;
import com.brisaria.mobile.common.jsbridge.ResultCode;
import com.brisaria.mobile.common.offers.display.AdDisplayHost;

/**
 * Stand-in for the offers/points SDK's page dialog (the SDK's own cannot be had): the page of the
 * param, as the browser screen shows it, in a dialog of the param's share of the screen, at the
 * param's place if it gives one.
 */
public class AdDialog extends Dialog implements AdDisplayHost, CommandContext {
	private final WebView page;
	private final String url;

	private AdDialog(Context context, AdDialogParam param) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		page = new WebView(context);
		setContentView(page);
		url = AdBrowser.open(page, param, this, this);
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (screen.widthPixels * param.getWidthPercent());
		lp.height = (int) (screen.heightPixels * param.getHeightPercent());
		if (param.getX() != null || param.getY() != null) {
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			lp.x = param.getX() == null ? 0 : param.getX();
			lp.y = param.getY() == null ? 0 : param.getY();
		}
		getWindow().setAttributes(lp);
	}

	public static AdDialog create(Context context, AdDialogParam param) {
		return new AdDialog(context, param);
	}

	@Override
	protected void onStop() {
		JsEvaluator.getInstance().unregister(url, page);
		super.onStop();
	}

	@Override
	public boolean canShowAdNow() {
		return isShowing();
	}

	@Override
	public ResultCode js_SDK_Handler_ClearCurrentBrowserHistory() {
		page.clearHistory();
		return ResultCode.Success;
	}

	@Override
	public boolean js_SDK_Handler_RunOnUIThread(Runnable task) {
		return page.post(task);
	}
}
