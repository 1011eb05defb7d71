/*
 * Holds view ids as twelve distinct values from 0x7f070000 to 0x7f07000b. IndexActivity compares
 * viewId1, 9 and 10 with the clicked view's id, and the demo screens look up their views by these
 * ids.
 */
package com.brivonex.mobile.demo;

public final class ViewIds 
{
	public static int viewId1 =      0x7f07000a;

	public static int viewId2 =      0x7f070003;

	public static int viewId3 =      0x7f070004;

	public static int viewId4 =      0x7f070005;

	public static int viewId5 =      0x7f070006;

	public static int viewId6 =      0x7f070007;

	public static int viewId7 =      0x7f070001;

	public static int viewId8 =      0x7f070002;

	public static int viewId9 =      0x7f070008;

	public static int viewId10 =      0x7f070009;

	public static int viewId11 =      0x7f070000;

	public static int viewId12 =      0x7f07000b;

}
