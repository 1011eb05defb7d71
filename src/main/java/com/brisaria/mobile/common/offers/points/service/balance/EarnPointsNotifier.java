/*
 * Tells the user about points earned for an order through a toast, a status-bar notification or
 * both, as the PointsManager settings allow. The app's own AppInfo is looked up at most once and
 * shared by both paths. Every failure is swallowed, so callers never see an exception.
 */
package com.brisaria.mobile.common.offers.points.service.balance;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brisaria.mobile.common.offers.EarnPointsOrderInfo;
import com.brisaria.mobile.common.offers.PointsManager;
import com.brisaria.mobile.common.offers.PointsReceiver;
import com.brisaria.mobile.common.utils.device.DisplayHelper;
import com.brisaria.mobile.common.utils.device.PackageInfoUtils;
import com.brisaria.mobile.common.utils.thread.UiThreadExecutor;

import java.util.Random;

public class EarnPointsNotifier {

	
	public static void notifyEarnPoints(Context context, EarnPointsOrderInfo order){
		if(order == null){
			return;
		}
		// Loaded lazily, so no lookup happens when both outputs are disabled.
		com.brisaria.mobile.common.utils.device.AppInfo pkg = null;
		try {
			if(PointsManager.getInstance(context).isEnableEarnPointsToastTips()){
				if(pkg == null){
					pkg = PackageInfoUtils.getAppInfo(context, context.getPackageName());
				}
				showToast(context, order, pkg);
			}
			if(PointsManager.getInstance(context).isEnableEarnPointsNotification()){
				if(pkg == null){
					pkg = PackageInfoUtils.getAppInfo(context, context.getPackageName());
				}
				showNotification(context, order, pkg);
			}
		} catch (Throwable e) {
		}
	}
	
	
	private static void showNotification(Context context, EarnPointsOrderInfo order, com.brisaria.mobile.common.utils.device.AppInfo pkg) {
		try {
			String msg = order.getMessage();
			final String orderID = order.getOrderID();
			// Keying the id on the order ID makes a repeat of the same order replace its earlier
			// notification. Without an ID a time-seeded random id is used, so those notifications
			// usually do not replace one another.
			int id = 0;
			if(orderID != null){
				id = orderID.hashCode();
			}else{
				id = new Random(System.currentTimeMillis()).nextInt();
			}
			NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification();   
			notification.flags = Notification.FLAG_AUTO_CANCEL;  //标志Notification的状态信息  
			notification.icon = pkg.getIconResId();            //设置应用logo所在的资源id
			// Using id as the request code gives each order its own PendingIntent, which
			// broadcasts the view-points action when tapped.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, new Intent(PointsReceiver.getActionName_ViewPoints(context)), PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, pkg.getAppName() + " 温馨提示", msg, pendingIntent);
			manager.notify(id, notification);			
		} catch (Throwable e) {
		}
	}

	
	private static void showToast(Context context, EarnPointsOrderInfo order, com.brisaria.mobile.common.utils.device.AppInfo pkg) {
		try {
			String msg = order.getMessage();
			if(msg != null){
				int maxWidth = 0;
				try {
					// Caps the toast text at 80% of the screen width, so 1080 px gives 864. If the
					// width lookup fails, maxWidth stays 0.
					int screenWidth = (int)(DisplayHelper.getInstance(context).getScreenWidth() * 0.8d);
					maxWidth = screenWidth;
				}catch (Throwable e) {
				}
				ToastRunnable r = new ToastRunnable(context, msg, 3500, maxWidth);
				UiThreadExecutor.getInstance().post(r);
			}
		} catch (Throwable e) {
		}
	}
}
