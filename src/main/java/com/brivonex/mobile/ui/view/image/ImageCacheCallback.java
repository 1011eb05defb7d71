/*
 * Lets an implementer write onResult and onFailure instead; the default methods pass
 * onImageLoaded's url on as onResult's key and map onImageFailed to onFailure. An implementer that
 * overrides onImageLoaded itself bypasses onResult.
 */
package com.brivonex.mobile.ui.view.image;

/**
 * ImageCacheListener的另一种写法：onResult即onImageLoaded，onFailure即onImageFailed
 */
public interface ImageCacheCallback extends ImageCacheListener {
	public void onResult(String key, String localPath);

	public void onFailure();

	@Override
	public default void onImageLoaded(String url, String localPath) {
		onResult(url, localPath);
	}

	@Override
	public default void onImageFailed() {
		onFailure();
	}
}
