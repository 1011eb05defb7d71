/*
 * msg is public and mutable.
 */
package cn.gardario.common;

/**
 * Stand-in for the USC speech SDK's error (the SDK cannot be had): the message shown to the user.
 */
public class USCError {
	public String msg;

	public USCError(String msg) {
		this.msg = msg;
	}
}
