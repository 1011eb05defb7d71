/*
 * Holds layout resource ids: layoutId1, 2, 3 and 5 are the audio, image, list and index screens,
 * layoutId4 is the list row and layoutId6 the list header.
 */
package com.brivonex.mobile.demo;

public final class LayoutIds 
{
	public static int layoutId1 =      0x7f030000;

	public static int layoutId2 =      0x7f030001;

	public static int layoutId3 =      0x7f030002;

	public static int layoutId4 =      0x7f030003;

	public static int layoutId5 =      0x7f030004;

	public static int layoutId6 =      0x7f030005;

}
