/*
 * Pushes the stored points balance first to the JavaScript callbacks and then to registered
 * listeners, keeping each listener call on the UI thread.
 */
package com.brisaria.mobile.common.offers.points.service.balance;

import android.content.Context;

import com.brisaria.mobile.common.offers.PointsChangeNotify;
import com.brisaria.mobile.common.utils.thread.UiThreadExecutor;

import java.util.List;

public class PointsBalanceManager extends com.brisaria.mobile.common.utils.listener.ListenerRegistry {
	private Context appContext;
	
	public PointsBalanceManager(Context context){
		appContext = context.getApplicationContext();
		if(appContext == null){
			// A context without an application context is rejected.
			throw new NullPointerException("Context is null");
		}
	}
	
	private static PointsBalanceManager instance ;
	/**
	 * The first caller's application context is kept, and contexts passed later are ignored.
	 */
	public static synchronized PointsBalanceManager getInstance(Context context){
		if(instance == null){
			instance = new PointsBalanceManager(context);
		}
		if(instance == null){
			throw new NullPointerException("Context is null");
		}
		return instance;
	}
	
	void notifyPointBalance(){
		try {
			int balance = PointsStore.getInstance(appContext).getBalance();
			JsPointsNotifier.getInstance().onPointBalanceChange(balance);
		} catch (Throwable e) {
		}		
		
		try {
			List<PointsChangeNotify> list = getListeners();
			if(list != null && list.size() > 0){
				// The balance is read again here rather than reused, so a failure in the
				// JavaScript step cannot leave it unset.
				int balance = PointsStore.getInstance(appContext).getBalance();
				for(int i=0; i<list.size(); i++){
					try {
						PointsChangeNotify c = list.get(i);
						if(c == null){
							continue;
						}
						// Listeners are called directly when already on the UI thread; otherwise
						// the call is posted with the balance captured now.
						if(UiThreadExecutor.isUiThread()){
							c.onPointBalanceChange(balance);
						}else{
							UiThreadExecutor.getInstance().post(new PointsNotifyRunnable(c, balance));
						}
					} catch (Throwable e) {
					}
				}
			}
		} catch (Throwable e) {
		}		
	}
}
