/*
 * Holds value resource ids as 111 public static int fields; ListDemoActivity reads valueId14 and
 * ImageDemoActivity reads valueId51, both through getResources().getColor. The values are distinct
 * and together cover every id from 0x7f040000 to 0x7f04006e, but field numbers follow no order of
 * the values, so a field's id can't be derived from its position among the others.
 */
package com.brivonex.mobile.demo;

public final class ValueIds 
{
	/**
	 * The fields are not final, so they are not compile-time constants: they can't serve as switch
	 * case labels, and any reassignment is seen by every later reader.
	 */
	public static int valueId1 =      0x7f04001d;

	public static int valueId2 =      0x7f040016;

	public static int valueId3 =      0x7f040017;

	public static int valueId4 =      0x7f040018;

	public static int valueId5 =      0x7f04001a;

	public static int valueId6 =      0x7f04001b;

	public static int valueId7 =      0x7f040020;

	public static int valueId8 =      0x7f04001f;

	public static int valueId9 =      0x7f040021;

	public static int valueId10 =      0x7f04001e;

	public static int valueId11 =      0x7f04001c;

	public static int valueId12 =      0x7f040022;

	public static int valueId13 =      0x7f040019;

	/**
	 * ListDemoActivity passes this to getColor for the border of each row image.
	 */
	public static int valueId14 =      0x7f040007;

	public static int valueId15 =      0x7f040005;

	public static int valueId16 =      0x7f040045;

	public static int valueId17 =      0x7f040044;

	public static int valueId18 =      0x7f040047;

	public static int valueId19 =      0x7f040046;

	public static int valueId20 =      0x7f040048;

	public static int valueId21 =      0x7f040002;

	public static int valueId22 =      0x7f040003;

	public static int valueId23 =      0x7f040004;

	/**
	 * Highest value in the class; together with valueId26 at the low end, it bounds a span of 111
	 * ids that these fields fill with no gap.
	 */
	public static int valueId24 =      0x7f04006e;

	public static int valueId25 =      0x7f040039;

	/**
	 * Lowest value in the class.
	 */
	public static int valueId26 =      0x7f040000;

	public static int valueId27 =      0x7f04000f;

	public static int valueId28 =      0x7f04000e;

	public static int valueId29 =      0x7f040036;

	public static int valueId30 =      0x7f040037;

	public static int valueId31 =      0x7f040030;

	public static int valueId32 =      0x7f04002f;

	public static int valueId33 =      0x7f04002d;

	public static int valueId34 =      0x7f04002b;

	public static int valueId35 =      0x7f04002a;

	public static int valueId36 =      0x7f040031;

	public static int valueId37 =      0x7f04002c;

	public static int valueId38 =      0x7f040029;

	public static int valueId39 =      0x7f040028;

	public static int valueId40 =      0x7f04002e;

	public static int valueId41 =      0x7f040027;

	public static int valueId42 =      0x7f040032;

	public static int valueId43 =      0x7f040026;

	public static int valueId44 =      0x7f040025;

	public static int valueId45 =      0x7f040024;

	public static int valueId46 =      0x7f040023;

	public static int valueId47 =      0x7f040033;

	public static int valueId48 =      0x7f040035;

	public static int valueId49 =      0x7f040034;

	public static int valueId50 =      0x7f040055;

	/**
	 * ImageDemoActivity passes this to getColor for the border of the viewId4 image.
	 */
	public static int valueId51 =      0x7f040054;

	public static int valueId52 =      0x7f040057;

	public static int valueId53 =      0x7f04005c;

	public static int valueId54 =      0x7f040062;

	public static int valueId55 =      0x7f04005e;

	public static int valueId56 =      0x7f040063;

	public static int valueId57 =      0x7f04005f;

	public static int valueId58 =      0x7f040053;

	public static int valueId59 =      0x7f04005a;

	public static int valueId60 =      0x7f040061;

	public static int valueId61 =      0x7f04005b;

	public static int valueId62 =      0x7f040060;

	public static int valueId63 =      0x7f04005d;

	public static int valueId64 =      0x7f040059;

	public static int valueId65 =      0x7f040058;

	public static int valueId66 =      0x7f040056;

	public static int valueId67 =      0x7f040049;

	public static int valueId68 =      0x7f04004d;

	public static int valueId69 =      0x7f04004a;

	public static int valueId70 =      0x7f04004b;

	public static int valueId71 =      0x7f04004f;

	public static int valueId72 =      0x7f040052;

	public static int valueId73 =      0x7f040050;

	public static int valueId74 =      0x7f040051;

	public static int valueId75 =      0x7f04004e;

	public static int valueId76 =      0x7f04004c;

	public static int valueId77 =      0x7f040015;

	public static int valueId78 =      0x7f040001;

	public static int valueId79 =      0x7f04000b;

	public static int valueId80 =      0x7f04000c;

	public static int valueId81 =      0x7f04000a;

	public static int valueId82 =      0x7f04003e;

	public static int valueId83 =      0x7f04003d;

	public static int valueId84 =      0x7f04003c;

	public static int valueId85 =      0x7f04003f;

	public static int valueId86 =      0x7f040040;

	public static int valueId87 =      0x7f040038;

	public static int valueId88 =      0x7f04003a;

	public static int valueId89 =      0x7f04003b;

	public static int valueId90 =      0x7f040041;

	public static int valueId91 =      0x7f040042;

	public static int valueId92 =      0x7f040043;

	public static int valueId93 =      0x7f040014;

	public static int valueId94 =      0x7f040012;

	public static int valueId95 =      0x7f040013;

	public static int valueId96 =      0x7f040011;

	public static int valueId97 =      0x7f04000d;

	public static int valueId98 =      0x7f040008;

	public static int valueId99 =      0x7f040009;

	public static int valueId100 =      0x7f040010;

	public static int valueId101 =      0x7f040064;

	public static int valueId102 =      0x7f040066;

	public static int valueId103 =      0x7f040067;

	public static int valueId104 =      0x7f040065;

	public static int valueId105 =      0x7f040069;

	public static int valueId106 =      0x7f04006d;

	public static int valueId107 =      0x7f04006b;

	public static int valueId108 =      0x7f04006c;

	public static int valueId109 =      0x7f040068;

	public static int valueId110 =      0x7f04006a;

	/**
	 * Declared last, though its value sits near the low end of the range, which shows that
	 * declaration order and value order differ.
	 */
	public static int valueId111 =      0x7f040006;

}
