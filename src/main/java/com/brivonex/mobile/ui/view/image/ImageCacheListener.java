/*
 * Receives either the local file path for a url, or a failure signal that carries no details.
 */
package com.brivonex.mobile.ui.view.image;

/**
 * ImageCache的结果监听：文件已在本地时回调onImageLoaded，下载失败时回调onImageFailed
 */
public interface ImageCacheListener {
	public void onImageLoaded(String url, String localPath);

	public void onImageFailed();
}
