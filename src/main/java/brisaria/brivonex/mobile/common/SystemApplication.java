/*
 * Sets up process-wide services when the application starts: the game tables first, then the Baidu
 * BMapManager, the default AppContext data service and base URL, and the dialog and toast
 * placeholders. Afterwards it registers one SystemBroadcastReceiver for screen, boot and
 * connectivity events and for the app's own enter, exit and message refresh actions. onTerminate
 * destroys the map manager.
 */
package brisaria.brivonex.mobile.common;

import android.app.Application;
import android.content.IntentFilter;

import com.baidu.mapapi.BMapManager;
import com.brivonex.mobile.base.AppContext;
import com.brivonex.mobile.database.CommonUtils;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.GameDataManager;
import brisaria.brivonex.mobile.services.SystemBroadcastReceiver;

/**
 * 应用Application
 */
public class SystemApplication extends Application
{

	//百度地图key
	private String mStrKey = "";
	private BMapManager mapManager = null;
	private SystemBroadcastReceiver screenReceiver = null;

	/**
	 * 地图管理器
	 */
	public final BMapManager getMapManager()
	{
		return mapManager;
	}

	@Override
	public void onCreate()
	{
		// game.db的建表脚本须在任何地方打开game.db之前就位
		GameDataManager.createTables();
		// All setup in this block shares one catch. If the map manager throws, the data service,
		// base URL and placeholders are not set, yet startup still continues.
		try
		{

			this.mapManager = new BMapManager(this);
			this.mapManager.init(this.mStrKey, new MapListener(this));
			this.mapManager.getLocationManager().setNotifyInternal(20, 5);
			// Existing values are kept; defaults fill in only an absent data service or an empty
			// base URL.
			if (AppContext.getDataService() == null)
				AppContext.setDataService(new ApiRequestHandler());
			if (CommonUtils.isEmpty(AppContext.getBaseUrl()))
				AppContext.setBaseUrl(getString(R.string.system_app_key));
			// 对话框参数默认设置
			AppContext.getDialogView().setPlaceholder(R.drawable.no_pic);
			AppContext.getDialogView().setLoadingPlaceholder(R.drawable.progress);
			// Toast参数默认设置
			AppContext.getToastView().setPlaceholder(R.drawable.list_arrow);
			AppContext.getToastView().setLoadingPlaceholder(R.drawable.progress);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onCreate();
		this.screenReceiver = new SystemBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		
		//屏幕关闭
		intentFilter.addAction("android.intent.action.SCREEN_OFF");
		//屏幕打开
		intentFilter.addAction("android.intent.action.SCREEN_ON");
		//解锁屏幕
		intentFilter.addAction("android.intent.action.USER_PRESENT");
		//系统启动
		intentFilter.addAction("android.intent.action.BOOT_COMPLETED");
		//网络变化
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		//开始启用监听
		intentFilter.addAction("brisaria.brivonex.mobile.action.system.enter");
		//退出应用包括服务后停止监听
		intentFilter.addAction("brisaria.brivonex.mobile.action.system.exit");
		//刷新消息
		intentFilter.addAction("brisaria.brivonex.mobile.action.message.refersh");
		registerReceiver(this.screenReceiver, intentFilter);
	}

	@Override
	public void onTerminate()
	{
		try
		{
			if (this.mapManager != null)
			{
				this.mapManager.destroy();
				// Cleared so that getMapManager returns null after termination, as it also does
				// when construction failed in onCreate.
				this.mapManager = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onTerminate();
	}

}
