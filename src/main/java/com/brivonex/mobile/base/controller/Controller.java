package com.brivonex.mobile.base.controller;

import android.content.Context;

import com.brivonex.mobile.base.task.ResponseHandler;
import com.brivonex.mobile.loader.request.Request;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.ErrorResponse;

/**
 * 控制器，所有用户请求放置于控制器中，并实现对应的逻辑处理
 * 和UI的更新
 */
public interface Controller {

	/**
	 * 进行http请求处理，返回请求结果的显示处理，该方法会以控制器中的请求为唯一标识
	 * 处理结果会以设定好的展现方式显示到界面上
	 * @param requestCode 控制器中的请求标识
	 */
	public abstract void startRequest(int requestCode);

	/**
	 * 隐藏控制器中正在加载的view
	 * @param requestCode 加载view的key， 通过setView，配置的view会有存储到该controller下
	 */
	public abstract void hideView(int requestCode);

	/**
	 * 显示控制器中正在加载的view，直到请求结果返回后由hideView隐藏
	 * @param requestCode 加载view的key， 通过setView，配置的view会有存储到该controller下
	 */
	public abstract void hideViewLater(int requestCode);

	/**
	 * 处理http请求结果，以及界面上的更新
	 * @param response 请求结果
	 * @param requestCode 请求标识，用于区分不同的请求
	 */
	public abstract void handleResult(ApiResponse response, int requestCode);

	/**
	 * 显示错误信息
	 * @param response http请求结果
	 * @param message  错误信息
	 * @param requestCode 请求标识，用于区分不同的请求
	 */
	public abstract void showError(ApiResponse response, ErrorResponse message, int requestCode);


	/**
	 * 初始化方法，在设置给activity之后，会调用该方法对controller进行初始化
	 * @param handler 消息处理类
	 */
	void init(Context context, ResponseHandler handler);

	/**
	 * 添加请求
	 * @param request 请求对象
	 * @param requestCode 请求标识，用于区分不同的请求
	 */
	public abstract void setRequest(Request request, int requestCode);

	/**
	 * 获取请求对象
	 * @param requestCode 请求标识
	 * @return
	 */
	public abstract Request getRequest(int requestCode);

	/**
	 * 添加view，该view会和请求绑定，当请求后，会自动显示该view，并隐藏
	 * @param requestCode 请求标识
	 * @param view view对象
	 */
	public abstract void setView(int requestCode, Object view);

	/**
	 * 获取添加的view对象
	 * @param requestCode 请求标识
	 * @return
	 */
	public abstract Object getView(int requestCode);


}
