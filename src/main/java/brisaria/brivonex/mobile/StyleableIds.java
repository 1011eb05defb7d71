/*
 * Groups six public int arrays of styleable attribute IDs, read by index. The final modifier fixes
 * only each array reference, so element values can still be changed at run time. Each name's count
 * word matches its length: for example, fourAttrIds has four entries, while mainAttrIds has nine
 * and secondaryAttrIds three.
 */
package brisaria.brivonex.mobile;

/**
 * 存放Styleable 属性ID数组
 */
public final class StyleableIds
{
	public static final int[] mainAttrIds = new int[]{16842948,16842964,2130771987,2130771989,2130771991,2130771992,2130771993,2130771994,2130771995};
	public static final int[] secondaryAttrIds = new int[]{2130771978,2130771979,2130771980};
	public static final int[] sixAttrIds = new int[]{2130771972,2130771973,2130771974,2130771975,2130771976,2130771977};
	public static final int[] fourAttrIds = new int[]{2130771968,2130771969,2130771970,2130771971};
	public static final int[] fourteenAttrIds = new int[]{2130771996,2130771997,2130771998,2130771999,2130772000,2130772001,2130772002,2130772003,2130772004,2130772005,2130772006,2130772007,2130772008,2130772009};
	public static final int[] sixAttrIdsB = new int[]{2130771981,2130771982,2130771983,2130771984,2130771985,2130771986};
}
