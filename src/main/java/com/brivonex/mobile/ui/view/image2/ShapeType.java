/*
 * Lists the four shape kinds that ImageShape's factories tag a shape with.
 */
package com.brivonex.mobile.ui.view.image2;

public enum ShapeType {

	NONE, BRODER, ROUNDED, RESIZE;

}
