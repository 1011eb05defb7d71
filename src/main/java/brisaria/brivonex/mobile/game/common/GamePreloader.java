/*
 * Warms the image and sound caches for upcoming game points. preloadQuestions looks up consecutive
 * point indexes through GameUtils.findGamePointByIndex, ten on Wi-Fi and three otherwise. For each
 * point it finds, it starts loading the question picture, the user photo and the sound URL. The
 * ConnectivityManager is fetched once from the first Context passed in and reused by later calls.
 */
package brisaria.brivonex.mobile.game.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image.ImageCache;

public final class GamePreloader {

	/**
	 * Filled on the first preloadQuestions call and shared by every later call.
	 */
	private static ConnectivityManager connectivityManager = null;

	/** 预加载问题图片 */
	public static void preloadQuestions(int followingGamePointIndex, Context context) {
		if (null == connectivityManager) {
			connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		// Only the Wi-Fi network is checked; any other connection, or none, takes the
		// three-question branch.
		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(null != networkInfo && networkInfo.isConnected()) {// 当前为无线网络，预加载后续10道题
			// Example: a followingGamePointIndex of 5 tries indexes 5 to 14.
			for(int i = followingGamePointIndex; i < followingGamePointIndex + 10; ++i) {
				DataMap dm = GameUtils.findGamePointByIndex(i + "");
				// The first missing index ends the loop, so later indexes are not tried even if
				// they exist.
				if(dm == null) {
					break;
				}
				
				String questionPic = dm.getString("QUESTIONPIC");
				// Empty URLs are skipped; each non-empty one is requested with an empty second
				// argument and no callback.
				if (!CommonUtils.isEmpty((Object) questionPic)) {
					BitmapUtils.getImageLoader().load(questionPic, "", null);
				}
				
				String photoPicUrl = dm.getString("USERPHOTOURL");
				if (!CommonUtils.isEmpty((Object) photoPicUrl)) {
					BitmapUtils.getImageLoader().load(photoPicUrl, "", null);
				}

				String urlSound = dm.getString("soundUrl");
				if(!CommonUtils.isEmpty((Object) urlSound)){
					BitmapUtils.getImageCache();
					ImageCache.loadImage(urlSound);
				}
			}
		} else {// 非wifi状态下，预取后续3道题目
			// Example: a followingGamePointIndex of 5 tries indexes 5 to 7.
			for(int i = followingGamePointIndex; i < followingGamePointIndex + 3; ++i) {
				DataMap dm = GameUtils.findGamePointByIndex(i + "");
				if(dm == null) {
					break;
				}
				
				String questionPic = dm.getString("QUESTIONPIC");
				if (!CommonUtils.isEmpty((Object) questionPic)) {
					BitmapUtils.getImageLoader().load(questionPic, "", null);
				}
				
				String photoPicUrl = dm.getString("USERPHOTOURL");
				if (!CommonUtils.isEmpty((Object) photoPicUrl)) {
					BitmapUtils.getImageLoader().load(photoPicUrl, "", null);
				}

				String urlSound = dm.getString("soundUrl");
				if(!CommonUtils.isEmpty((Object) urlSound)){
					BitmapUtils.getImageCache();
					ImageCache.loadImage(urlSound);
				}
			}
		}
	}
}
