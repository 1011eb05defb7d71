/*
 * Opens the points page built from EncodedStrings.getDecodedA(), either as a full AdBrowser
 * activity or as an AdDialog, always with OffersTaskFactory attached so the page's bridge calls
 * reach the offers tasks. The "type" query value picks the view: 1 for the points detail page and
 * 32 for the dialog. The dialog methods return true only when show() completed without throwing.
 */
package com.brisaria.mobile.common.offers.points.service.browser;

import android.content.Context;
import android.content.Intent;

import com.brisaria.mobile.common.AdBrowser;
import com.brisaria.mobile.common.core.jsbridge.AdDialogParam;
import com.brisaria.mobile.common.core.jsbridge.AdPageParam;
import com.brisaria.mobile.common.offers.config.EncodedStrings;
import com.brisaria.mobile.common.offers.points.bridge.OffersTaskFactory;
import com.brisaria.mobile.common.offers.points.service.balance.PointsAlarmScheduler;

public class OffersBrowserHelper {
	
	
	public static Intent createBrowserIntent(Context context, int flags){
		final int PARAM_TYPE_USER_POINTS_DETAIL = 1;
		Intent rtn = null;
		try {
			Class clazz = AdBrowser.class ;
			rtn = new Intent(context, clazz);
			
			AdPageParam param = new AdPageParam(3, 404);
			param.setUrl(EncodedStrings.getDecodedA() + "?type=" + PARAM_TYPE_USER_POINTS_DETAIL);
			param.setOpenMode(1);
			param.setHandlerFactory(new OffersTaskFactory());
			// The page settings travel in the intent under this fixed extra key.
			rtn.putExtra("aca5522945c72310f9f22b333c68f2b3", param);

			// addFlags ORs in the caller's flags, for example FLAG_ACTIVITY_NEW_TASK when starting
			// from a non-activity context.
			rtn.addFlags(flags);
		} catch (Throwable e) {
			rtn = null;
		}
		return rtn;
	}

	
	private static AdDialogParam buildDialog(){
		final int PARAM_TYPE_POINTS_DIALOG = 32;
		AdDialogParam rtn = null;
		try {
			rtn = new AdDialogParam(3, 404);
			rtn.setStyle(1);
			rtn.setUrl(EncodedStrings.getDecodedA() + "?type=" + PARAM_TYPE_POINTS_DIALOG);
			rtn.setOpenMode(1);
			rtn.setHandlerFactory(new OffersTaskFactory());
		} catch (Throwable e) {
			rtn = null;
		}
		return rtn;
	}
	
	public static boolean showDialog(Context context){
		boolean rtn = false;
		try {
			AdDialogParam param = buildDialog();
			if(param != null){
				// The default size is 95% of the width and 90% of the height.
				param.setWidthPercent(0.95D);
				param.setHeightPercent(0.9D);
				com.brisaria.mobile.common.dialog.AdDialog.create(context, param).show();
				rtn = true; 
			}
		} catch (Throwable e) {
		}
		return rtn;
	}
	
	
	public static boolean showDialogSized(Context context, double weightPercent, double heightPercent){
		boolean rtn = false;
		try {
			AdDialogParam param = buildDialog();
			if(param != null){
				// The weightPercent argument is used as the width fraction.
				param.setWidthPercent(weightPercent);
				param.setHeightPercent(heightPercent);
				com.brisaria.mobile.common.dialog.AdDialog.create(context, param).show();
				try {
					// Only this variant also starts the minute-by-minute points alarm, after the
					// dialog is shown.
					PointsAlarmScheduler.startAlarm(context.getApplicationContext());
				} catch (Throwable e) {
				}
				rtn = true; 
			}
		} catch (Throwable e) {
		}
		return rtn;
	}
	
	
	public static boolean showDialogAt(Context context, int x, int y){
		boolean rtn = false;
		try {
			AdDialogParam param = buildDialog();
			if(param != null){
				// The position is set, but the size is left at the dialog parameter's defaults.
				param.setX(x);
				param.setY(y);
				com.brisaria.mobile.common.dialog.AdDialog.create(context, param).show();
				rtn = true; 
			}
		} catch (Throwable e) {
		}
		return rtn;
	}
}
