package com.brivonex.mobile.base;

public final class AppConfig {

	/**
	 * Starts as an empty string, not null, until setToken is called.
	 */
	private static String token= "";

	/**
	 * 获取用户身份Token
	 * @return String
	 */
	public static String getToken(){
		return token;
	}

	/**
	 * 设置用户身份Token
	 * @param token
	 */
	public static void setToken(String token){
		AppConfig.token = token;
	}

}
