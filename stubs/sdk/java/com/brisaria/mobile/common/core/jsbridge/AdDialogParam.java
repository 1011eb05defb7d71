package com.brisaria.mobile.common.core.jsbridge;

/**
 * Stand-in for the offers/points SDK: a page shown in a dialog, its share of the screen (95% by
 * 90% unless set) and where it sits (centred unless set).
 */
public class AdDialogParam extends AdPageParam {
	private int style;
	private double widthPercent = 0.95D;
	private double heightPercent = 0.9D;
	private Integer x;
	private Integer y;

	public AdDialogParam(int type, int id) {
		super(type, id);
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public double getWidthPercent() {
		return widthPercent;
	}

	public void setWidthPercent(double widthPercent) {
		this.widthPercent = widthPercent;
	}

	public double getHeightPercent() {
		return heightPercent;
	}

	public void setHeightPercent(double heightPercent) {
		this.heightPercent = heightPercent;
	}

	public Integer getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
