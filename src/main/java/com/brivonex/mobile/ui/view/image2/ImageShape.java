/*
 * Describes how an image should be shaped: a ShapeType plus the values that type uses. The
 * constructor is private, so shapes are made only through the static factories. Each factory fills
 * just its own fields and leaves the rest at zero. Tint is the only value changed afterwards,
 * through a setter that returns the same instance for chaining.
 */
package com.brivonex.mobile.ui.view.image2;

/**
 * 缩放：scale
 * 圆角：rounded
 * 边框：brorder
 */
public final class ImageShape {

	private ShapeType type;
	private int height;
	private int width;
	private float radius;
	private int borderWidth;
	private int borderColor;
	private int tint;
	private boolean dirty = false;

	private ImageShape(ShapeType type) {
		this.type = type;
	}

	public static ImageShape plain() {
		return new ImageShape(ShapeType.NONE);
	}

	public static ImageShape rounded(float radius) {
		ImageShape shape = new ImageShape(ShapeType.ROUNDED);
		shape.radius = radius;
		return shape;
	}

	public static ImageShape bordered(int borderColor) {
		ImageShape shape = new ImageShape(ShapeType.BRODER);
		// Border width is fixed at 10 for every bordered shape; only the color comes from the
		// caller.
		shape.borderWidth = 10;
		shape.borderColor = borderColor;
		return shape;
	}
	
	public static ImageShape resize() {
		ImageShape shape = new ImageShape(ShapeType.RESIZE);
		shape.width = 50;
		shape.height = 50;
		return shape;
	}

	public final ImageShape setTint(int tint) {
		dirty = false;
		this.tint = tint;
		return this;
	}

	public final ShapeType getType() {
		return type;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int getBorderWidth() {
		return borderWidth;
	}

	public final int getTint() {
		return tint;
	}

	public final boolean isDirty() {
		return dirty;
	}

	public final int getBorderColor() {
		return borderColor;
	}

	public final float getRadius() {
		return radius;
	}

}
