/*
 * Static helpers that push a value into a view according to its runtime type: text for TextViews,
 * and drawables, bitmaps, resource ids or URL strings for ImageViews, optionally shaped by an
 * ImageShape. bindImage dispatches on the data type and hands shaped drawables to bindDrawable.
 * bindDrawable applies the border, rounding or resize step through BitmapUtils and calls back into
 * bindImage with no shape, so the recursion stops after one round.
 */
package com.brivonex.mobile.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.ui.view.image2.ImageShape;
import com.brivonex.mobile.ui.view.image2.ShapeType;

public final class ViewBinder {

    /**
     * 绑定数据到文本或图像视图
     */
    public static void setViewValue(View view, Object data) {

        if (view == null) {
            return;
        }

        // Null data shows an empty string; views other than TextView and ImageView are ignored.
        if (view instanceof TextView) {
            ((TextView) view).setText(data != null ? data.toString() : "");
        } else if (view instanceof ImageView) {
            bindImage((ImageView) view, data, null);
        }
    }

    /**
     * 绑定Drawable
     */
    public static void bindDrawable(ImageView view, Drawable drawable, ImageShape shape) {

        if (view == null) {
            return;
        }

        // The view is made visible first, so even a call that binds nothing leaves it shown,
        // unless the dirty case below hides it.
        view.setVisibility(View.VISIBLE);
        if (shape == null) {
            bindImage(view, drawable, null);
        } else {

            Bitmap bmp = null;
            ShapeType type = shape.getType();

            if (drawable != null) {

                if (type == ShapeType.BRODER) { // 添加边框
                    // The three shape steps cast the drawable to BitmapDrawable, so they expect
                    // bitmap-backed drawables.
                    bmp = ((BitmapDrawable) drawable).getBitmap();
                    bindImage(view, BitmapUtils.addBorder(bmp, shape.getBorderWidth(), shape.getBorderColor()), null);
                } else if (type == ShapeType.ROUNDED) { // 圆角
                    bmp = ((BitmapDrawable) drawable).getBitmap();
                    bindImage(view, BitmapUtils.roundCorners(bmp, shape.getRadius()), null);
                } else if (type == ShapeType.RESIZE) { // 调整大小
                    bmp = ((BitmapDrawable) drawable).getBitmap();
                    bindImage(view, BitmapUtils.limitBitmapSize(bmp, shape.getWidth(),
                            shape.getHeight()), null);
                } else {
                    bindImage(view, drawable, null);
                }

            } else {
                // With no drawable, a dirty shape hides the view; otherwise the shape's tint value
                // is shown as an image resource id.
                if (shape.isDirty()) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setImageResource(shape.getTint());
                }
            }

        }
    }

    /**
     * 绑定图像 (图像Bitmap,Drawable,Resource,或 Url)
     */
    public static void bindImage(ImageView view, Object data, ImageShape shape) {

        // Out-of-memory errors and all exceptions are swallowed, so a failed bind leaves the view
        // as far as it got.
        try {
            // Null data returns without touching the view, so the old image stays.
            if (view == null || data == null) {
                return;
            }

            if (data instanceof Drawable) {
                if (shape == null) {
                    view.setImageDrawable((Drawable) data);
                } else {
                    bindDrawable(view, (Drawable) data, shape);
                }
            } else if (data instanceof Bitmap) {
                if (shape == null) {
                    view.setImageBitmap((Bitmap) data);
                } else {
                    // With a shape, bitmaps and resource ids are first turned into drawables so
                    // bindDrawable can apply it.
                    bindDrawable(view, new BitmapDrawable((Bitmap) data), shape);
                }
            } else if (data instanceof Integer) {
                if (shape == null) {
                    view.setImageResource((Integer) data);
                } else {
                    bindDrawable(view, CacheManager.getAppContext()
                            .getResources().getDrawable((Integer) data), shape);
                }
            } else if (data instanceof String) {
                // Strings go with the shape to BitmapUtils.displayImageWithListener; types not
                // matched here are ignored.
                BitmapUtils.displayImageWithListener(view, (String) data, shape);
            }
        } catch (OutOfMemoryError e) {

        } catch (Exception e) {

        }
    }
}
