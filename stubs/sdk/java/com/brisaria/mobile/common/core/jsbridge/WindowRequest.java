package com.brisaria.mobile.common.core.jsbridge;

/**
 * Stand-in for the offers/points SDK: a page that a page asks to open in a window of its own, with
 * the window's place, size and look.
 */
public class WindowRequest extends PageRequest {
	private int navigationStyle;
	private int width;
	private int height;
	private int x;
	private int y;
	private double resizeRatioWidth;
	private double resizeRatioHeight;
	private int backgroundColor;
	private boolean hidden;

	public WindowRequest(int id, String name) {
		super(id, name);
	}

	public void setNavigationStyle(int navigationStyle) {
		this.navigationStyle = navigationStyle;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setResizeRatioWidth(double resizeRatioWidth) {
		this.resizeRatioWidth = resizeRatioWidth;
	}

	public void setResizeRatioHeight(double resizeRatioHeight) {
		this.resizeRatioHeight = resizeRatioHeight;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
