/*
 * Holds drawable resource ids; BaseDemoActivity uses drawableId3, 5 and 6 as placeholders, and
 * ImageDemoActivity uses drawableId5 as a tint.
 */
package com.brivonex.mobile.demo;

public final class DrawableIds 
{
	public static int drawableId1 =      0x7f020000;

	public static int drawableId2 =      0x7f020001;

	public static int drawableId3 =      0x7f020002;

	public static int drawableId4 =      0x7f020003;

	public static int drawableId5 =      0x7f020004;

	public static int drawableId6 =      0x7f020005;

}
