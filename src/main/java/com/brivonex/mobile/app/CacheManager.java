package com.brivonex.mobile.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.brivonex.mobile.database.CommonUtils;

import java.io.File;

/**
 * 缓存管理器
 * 
 */
public class CacheManager {
	
	/**
	 * Set once by setAppContext. Every path and package lookup below reads it, and CacheCleaner
	 * reads it directly, so it must be set before those run.
	 */
	static Context appContext = null;
	private static Object lock = null;
	private static String channel = null;
	private static String cachePath = "";
	private static int displayHeight = 0;
	private static int displayWidth = 0;
	private static int count = 0;
	private static float density;
	private static boolean enabled = false;
	private static int versionCode = 0;
	private static String versionName = null;

	/**
	 * get Context
	 * 
	 * @return Context
	 */
	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * get app config path
	 * 
	 * @return String
	 */
	public static String getConfigPath(String folder) {
		StringBuilder sb = new StringBuilder();
		// The config directory is created on every call. The returned path is that directory plus
		// folder, and folder itself is not created here. It lies in the app's own data directory
		// (/data/data/<package> on a phone).
		String configPath = appContext.getApplicationInfo().dataDir
				+ "/config/";
		File file = new File(configPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		sb.append(configPath).append(folder);

		return sb.toString();
	}

	/**
	 * set display density
	 * 
	 * @param density
	 * @return none
	 */
	public static void setDensity(float density) {
		CacheManager.density = density;
	}

	/**
	 * set the screen height in pixels
	 * 
	 * @param displayHeight
	 * @return none
	 */
	public static void setDisplayHeight(int displayHeight) {
		CacheManager.displayHeight = displayHeight;
	}

	/**
	 * set App Context
	 * 
	 * @param ctx
	 * @return none
	 */
	public static void setAppContext(Context ctx) {
		// Only the first non-null context is kept. Later calls are ignored.
		if (appContext == null) {
			appContext = ctx;
		}
	}

	/**
	 * set cache open/close
	 * 
	 * @param flag
	 * @return none
	 */
	public static void setEnabled(boolean flag) {
		enabled = flag;
	}

	/**
	 * getChannel
	 * 
	 * @return String
	 */
	public static String getChannel() {

		if (CommonUtils.isEmpty(channel)) {
			try {
				// A missing UMENG_CHANNEL key gives an empty string rather than null. On an
				// exception, channel keeps its previous value.
				Object obj = appContext.getPackageManager()
						.getApplicationInfo(appContext.getPackageName(),
								PackageManager.GET_META_DATA).metaData
						.get("UMENG_CHANNEL");
				channel = obj == null ? "" : obj.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println("chanelNO=======" + channel);
		return channel;
	}
	
	
	
	/**
	 * 取得缓存目录，不存在时创建
	 * 
	 * @param flag 子目录名
	 * @return 目录路径
	 */
	private static String getCacheDir(String flag) {
		File f ;
		String configPath = null;
		boolean result = isSdCardMounted();
		//如果sd卡挂载了，创建在SD卡上
		configPath = !result ? getConfigPath("image/") :  Environment
				.getExternalStorageDirectory().getPath() + File.separator
				+ "Android/data/" + appContext.getPackageName() + "/download/";
		//如果手机没有存储卡，把图片都存储在本地文件系统中
		 if(!result){
			f = new File(configPath);
			if (!f.exists()) {
				f.mkdirs();
			}
		 }
		f = new File(configPath);
		if (!f.exists()) {
			f.mkdirs();
		}
		// configPath already ends with a separator, so the result doubles it, e.g.
		// ".../download//cache/".
		String path = configPath + File.separator + flag + File.separator;
		f = new File(path);
		if (!f.exists()) {
			f.mkdirs();
		}
		return path;
	}

	/**
	 * set the screen width in pixels
	 * 
	 * @param displayWidth
	 * @return none
	 */
	public static void setDisplayWidth(int displayWidth) {
		CacheManager.displayWidth = displayWidth;
	}

	/**
	 * getVersionCode
	 * 
	 * @return int
	 */
	public static int getVersionCode() {

		if (CommonUtils.isEmpty(versionCode)) {
			try {
				// This fills both versionCode and versionName, so either getter also primes the
				// other.
				PackageInfo packInfo = appContext.getPackageManager()
						.getPackageInfo(appContext.getPackageName(), 0);
				versionCode = packInfo.versionCode;
				versionName = packInfo.versionName;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println("versionNo=======" + versionCode);
		return versionCode;
	}

	/**
	 * getVersionName
	 * 
	 * @return String
	 */
	public static String getVersionName() {

		if (CommonUtils.isEmpty(versionName)) {
			try {
				// This reads the same PackageInfo as getVersionCode and sets both fields.
				PackageInfo packInfo = appContext.getPackageManager()
						.getPackageInfo(appContext.getPackageName(), 0);
				versionCode = packInfo.versionCode;
				versionName = packInfo.versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println("versionName=======" + versionName);
		return versionName;
	}

	/**
	 * get image cache director
	 * 
	 * @return String
	 */
	public static String getImageDir() {
		String imageDir = getConfigPath("image/");
		File file = new File(imageDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return imageDir;
	}

	/**
	 * get cache path
	 * 
	 * @return String
	 */
	public static String getCachePath() {
		return getCacheDir("cache");
	
	}

	/**
	 * get cache root path
	 * 
	 * @return String
	 */
	public static String getCacheRoot() {
		return getCacheDir("cache");
	}

	/**
	 * 是否SD卡是否已经挂载
	 */
	public static boolean isSdCardMounted() {
		return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
	}

	/**
	 * get the screen height in pixels
	 * 
	 * @return int
	 */
	public static int getDisplayHeight() {
		return displayHeight;
	}

	/**
	 * get the screen width in pixels
	 * 
	 * @return int
	 */
	public static int getDisplayWidth() {
		return displayWidth;
	}

	/**
	 * get display density
	 * 
	 * @return float
	 */
	public static float getDensity() {
		return density;
	}

	/**
	 * cache Is Enable
	 * 
	 * @return boolean
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * clear Cache
	 * 
	 * @return none
	 */
	public static void clearCache() {
		CacheCleaner cleaner = new CacheCleaner();
		// Deletion runs on a background thread, so clearCache returns before the files are gone.
		cleaner.start();
		cachePath = "";
	}

}
