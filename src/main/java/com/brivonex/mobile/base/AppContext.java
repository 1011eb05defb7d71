/*
 * Holds process-wide static settings that the rest of the library reads: the request service
 * handed to the HTTP and database tasks, the binder that the StyleConfig setValue calls use, a
 * base address, and a set of view configurations. Nothing here is synchronized or checked, and
 * each setter simply replaces a plain static field.
 */
package com.brivonex.mobile.base;

import com.brivonex.mobile.net.callback.RequestCallback;
import com.brivonex.mobile.ui.style.UiBinder;
import com.brivonex.mobile.ui.view.ListPosition;
import com.brivonex.mobile.ui.view.LoadingConfig;
import com.brivonex.mobile.ui.view.ViewConfigs;

public final class AppContext {

	/**
	 * Null until setDataService runs; RequestThread passes whatever is here to each HttpTask or
	 * DbQueryTask it builds.
	 */
	private static RequestCallback dataService= null;
	private static UiBinder uiBinder 	= null;
	private static String baseUrl 		= "";
	private static ViewConfigs views	= new ViewConfigs();

	/**
	 * 获取http请求类
	 * @return RequestCallback
	 */
	public static RequestCallback getDataService() {
		return dataService;
	}

	/**
	 * 设置http请求类，用户可以继承RequestCallback，自定义自己的http请求框架
	 * @param dataService
	 */
	public static void setDataService(RequestCallback dataService) {
		AppContext.dataService = dataService;
	}

	/**
	 * 获取ui view的数据绑定类
	 * @return
	 */
	public static UiBinder getUiBinder() {
		return uiBinder;
	}

	/**
	 * 设置ui view的数据绑定类，用户可以继承该类，自定义自己的ui view绑定类
	 * @param uiBinder
	 */
	public static void setUiBinder(UiBinder uiBinder) {
		AppContext.uiBinder = uiBinder;
	}

	/**
	 * 获取基础地址
	 * @return
	 */
	public static String getBaseUrl() {
		return baseUrl;
	}

	/**
	 * 配置基础地址，如果不配置，该项为“”空串
	 * @param baseUrl
	 */
	public static void setBaseUrl(String baseUrl) {
		AppContext.baseUrl = baseUrl;
	}

	/**
	 * 获取对话框配置
	 * @return
	 */
	public static LoadingConfig getDialogView() {
		return views.loadingConfig;
	}

	/**
	 * 获取提示view配置
	 * @return
	 */
	public static ListPosition getToastView() {
		return views.listPosition;
	}


}
