/*
 * Enumeration with exactly two constants, CROP and FIT, in that order.
 */
package com.brivonex.mobile.ui.view;

public enum FitMode
{
	CROP, FIT;
}
