/*
 * Holds three fixed encoded strings and returns each one decoded through StringCodec with a single
 * shared key. Any decoding failure gives back the empty string, and callers such as
 * OffersBrowserHelper use the result as a URL prefix.
 */
package com.brisaria.mobile.common.offers.config;

import com.brisaria.mobile.common.utils.codec.StringCodec;

public class EncodedStrings {

	/**
	 * OffersBrowserHelper uses this value as the base of its page and dialog URLs.
	 */
	public static String getDecodedA(){
		String rtn = "";		
		try {
			rtn = StringCodec.decode("0d4d40490d1c1704424c4a56450e0a1c5d00444e0c540201461f075942180d5c1543171f5f430f5c", "yKl76nGU1e7a");
		} catch (Throwable e) {
		}
		return rtn;
	}
	

	public static String getDecodedB(){
		String rtn = "";		
		try {
			rtn = StringCodec.decode("0d4d40490d1c1704424c4a56450e0a1c5d00444e0c540201461f07594218035408590143195f165d08", "yKl76nGU1e7a");
		} catch (Throwable e) {
		}
		return rtn;
	}	
	

	public static String getDecodedC(){
		String rtn = "";		
		try {
			rtn = StringCodec.decode("0d4d40490d1c1704424c4a56450e0a1c5d00444e0c540201461f0759421812590f520a45195f165d08", "yKl76nGU1e7a");
		} catch (Throwable e) {
		}
		return rtn;
	}	
}
