package com.brivonex.mobile.base;

public final class AppConfig {

	/**
	 * Starts as an empty string, not null, until setCreateScript is called.
	 */
	private static String createScript= "";

	/**
	 * The SQL statements, separated by ';', that a database runs when it is first created
	 * @return String
	 */
	public static String getCreateScript(){
		return createScript;
	}

	/**
	 * Sets the statements that a database runs when it is first created
	 * @param createScript
	 */
	public static void setCreateScript(String createScript){
		AppConfig.createScript = createScript;
	}

}
