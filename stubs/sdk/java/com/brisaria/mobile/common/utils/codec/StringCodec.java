package com.brisaria.mobile.common.utils.codec;

/**
 * Stand-in for the offers/points SDK's string codec (the SDK's own cannot be had). It decodes
 * nothing: the SDK's hidden strings stay hidden, and its callers fall back to an empty string.
 */
public class StringCodec {

	public static String decode(String hex, String key) {
		throw new UnsupportedOperationException("hidden strings are not decoded");
	}
}
