/*
 * Schedules and cancels a repeating RTC alarm that broadcasts to OffersReceiver, and records the
 * started or stopped state through RequestParams. Every call builds the same PendingIntent, so a
 * later start replaces an earlier schedule and a cancel removes it.
 */
package com.brisaria.mobile.common.offers.points.service.balance;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brisaria.mobile.common.offers.OffersReceiver;

public class PointsAlarmScheduler {

	
	public static void startAlarm(Context context){
		try {
			RequestParams.markAlarmStarted(context);

			AlarmManager alarm = (AlarmManager)context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			PendingIntent alarmIntent = getAlarmIntent(context);
			if(alarmIntent != null){
				// The alarm first fires about one minute from now and then roughly every minute.
				// Inexact repeating lets the system batch it, and RTC does not wake the device.
				alarm.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + 60_000L, 60_000L, alarmIntent);
			}
		}catch (Throwable e) {
		}
	}
	
	
	/**
	 * Unlike startAlarm, this does not mark the alarm as started; a delay of zero or less does
	 * nothing.
	 */
	public static void startAlarmAfter(Context context, long delayMilli){
		if(delayMilli <= 0){
			return;
		}
		try {
			AlarmManager alarm = (AlarmManager)context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			PendingIntent alarmIntent = getAlarmIntent(context);
			if(alarmIntent != null){
				alarm.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + delayMilli, 60_000L, alarmIntent);
			}
		}catch (Throwable e) {
		}
	}
	

	public static void cancelAlarm(Context context) {
		try {
			RequestParams.markAlarmStopped(context);
			AlarmManager alarm = (AlarmManager)context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			PendingIntent alarmIntent = getAlarmIntent(context);
			if(alarmIntent != null){
				alarm.cancel(alarmIntent);
			}
		}catch (Throwable e) {
		}
	}
	
	
	public static void cancelAlarmIfDisabled(Context context) {
		try {
			if(RequestParams.shouldCancelAlarm(context)){
				cancelAlarm(context);
			}
		}catch (Throwable e) {
		}
	}
	
	
	private static PendingIntent getAlarmIntent(Context context){
		PendingIntent rtn = null;
		try {
			Context appCtx = context.getApplicationContext();
			// The fixed request code together with this same intent is what lets cancelAlarm match
			// the PendingIntent made by the start methods.
			Intent receiverIntent = new Intent(appCtx, OffersReceiver.class);
			PendingIntent pIntent = PendingIntent.getBroadcast(appCtx, 115029712, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			rtn = pIntent;
		}catch (Throwable e) {
		}
		return rtn;
	}
	
}
