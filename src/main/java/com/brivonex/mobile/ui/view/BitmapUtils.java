/*
 * Provides static helpers for density-scaled pixel sizes, indeterminate progress dialogs, hiding
 * the keyboard, and decoding, cropping, resizing, bordering, rounding and JPEG-compressing
 * bitmaps. Several helpers chain together: decodeResourceFitted and loadResourceIntoView pass
 * decoded bitmaps to resizeWithScaleMode, saveScaledFile runs decodeSampledFile then saveBitmap,
 * and compressSampledBitmap ends in compressToSize. A single drawable loader and a single image
 * cache are created once when the class loads and are shared through getters. displayImage and
 * displayImageWithListener bind the loader's immediate result, and ViewImageCallback binds again
 * when the load completes.
 */
package com.brivonex.mobile.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.image.DrawableCache;
import com.brivonex.mobile.ui.view.image.ImageCache;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import brisaria.brivonex.mobile.R;

/**
 * 图像处理工具类，提供了多种图像压缩和提取方法
 *
 */
public final class BitmapUtils {

    /**
     * 图片加载器
     */
    private static DrawableCache imageLoader = new DrawableCache();
    /**
     * 图像缓存,图像像素缓存
     */
    private static ImageCache imageCache = new ImageCache();

    /**
     * 转换像素单位为密度像素，即成比例的转换像素大小，传入小型机器上设为1的像素大小，按机器分辨率的比例转换为新机器的像素
     *
     * @param origin 原像素
     * @return 按当前密度缩放后的像素
     */
    public static int scale(int origin) {
        // The density multiply is skipped when density is zero, infinite or NaN, and any exception
        // is swallowed, so the caller gets back the unscaled value in those cases.
        try {
            float scale = CacheManager.getDensity();
            if (scale != 0 && !Float.isInfinite(scale) && !Float.isNaN(scale)) {
                // The compound assignment multiplies in float and narrows back to int by
                // truncation, so origin 3 at density 1.5 gives 4, not 4.5.
                origin *= scale;
            }
        } catch (Exception e) {
            // 极端情况下可能会有异常
        }
        return origin;
    }

    /**
     * 获取按照密度缩放后的尺寸
     *
     * @param systemResId dimen的资源id
     * @param origin      原始值,缩放比例是1的大小
     * @return 适应当前密度的返回值
     */
    public static int getScaledDimension(int systemResId, float origin) {
        // This fallback survives only if the resource lookup throws and the density is unusable.
        int result = (int) origin;
        try {
            // When the lookup succeeds, the resource value is used and origin is ignored entirely.
            result = CacheManager.getAppContext().getResources().getDimensionPixelSize(systemResId);
        } catch (Exception e) {
            // 极端情况下可能会有异常
            float scale = CacheManager.getDensity();
            // This is the same density guard as in scale, applied only after the resource lookup
            // has failed.
            if (scale != 0 && !Float.isInfinite(scale) && !Float.isNaN(scale)) {
                result = (int) (origin * scale);
            }
        }
        return result;
    }

    /**
     * 创建一个"正在加载"的对话框
     *
     * @param context
     */
    public static ProgressDialog createLoadingDialog(Context context) {
        String loadingTxt = "正在请求数据,请稍候...";
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(loadingTxt);
        dialog.setIndeterminate(true);
        // Each of the three dialog builders returns an unshown, indeterminate, cancelable dialog,
        // and the caller must call show.
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 根据提供的字符串资源id构建一个进度条
     *
     * @param context
     * @param resId   只允许是strings.xml文件中的属性
     */
    public static ProgressDialog createDialogWithResId(Context context, int resId) {
        // The text is resolved through the application context, so the passed context only hosts
        // the dialog.
        String loadingTxt = CacheManager.getAppContext().getResources().getString(resId);
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(loadingTxt);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 描述：构建一个正在加载的对话框
     */
    public static ProgressDialog createDialogWithMessage(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Decodes the game background resource fitted to the specified size and scaling mode.
     *
     * @param wDst   Destination bitmap width
     * @param hDst   Destination bitmap height
     * @param fitmod Image scaling mode
     * @return Decoded and rescaled bitmap
     */

    public static Bitmap decodeResourceFitted(Context context, int wDst, int hDst,
                                              FitMode fitmod) {
        // A null context yields null, so callers must check the result before using it.
        if (context == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 8 / 4 evaluates to 2, so the resource is decoded at half its width and half its height
        // before being fitted.
        options.inSampleSize = 8 / 4;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.game_bg,
                options);
        Bitmap bitmap1 = resizeWithScaleMode(bitmap, wDst, hDst, fitmod);
        // resizeWithScaleMode returns the same object when no resize is needed, so the source is
        // recycled only when a new bitmap came back; recycling in the other case would hand back a
        // dead bitmap.
        if (bitmap1 != bitmap) {
            bitmap.recycle();
        }
        return bitmap1;
    }

    /**
     * 描述：四角圆化为指定半径
     */
    public static Bitmap roundCorners(Bitmap source, float radius) {
        // The output matches the source size and is ARGB_8888 so that the cut-off corners can be
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);

        // Clearing to fully transparent leaves zero alpha everywhere outside the rounded
        // rectangle.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The rounded rectangle serves only as an alpha mask, so only its coverage matters here
        // and not its color.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps source pixels only where the mask is already drawn, which trims the four
        // corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        return bitmap;
    }

    /**
     * 描述：将bitmap压缩为合适的大小(KB)
     *
     * @param bitmap
     * @param len
     * @return 压缩后的位图
     */
    public static Bitmap compressToSize(Bitmap bitmap, int len) {

        ByteArrayOutputStream baos = null;

        // JPEG quality starts at 100 and drops by 10 on each pass of the loop.
        int options = 100;
        baos = new ByteArrayOutputStream();
        // 切记初始时要存入baos
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // The size in KB uses integer division, so 100.9 KB counts as 100. Qualities 100, 90, ...,
        // 0 are tried in turn, and the loop stops after quality 0 even if the data is still larger
        // than len.
        while (baos.toByteArray().length / 1024 > len && options >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // The result is a new bitmap decoded from the last JPEG bytes, with the same dimensions as
        // the input. JPEG carries no alpha, so transparency is lost, and the input bitmap is left
        // untouched.
        return BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
    }

    /**
     * 描述：在位图加框
     */
    public static Bitmap addBorder(Bitmap bitmap, int width, int color) {
        // A 100x80 bitmap with a width of 5 gives a 110x90 canvas.
        int newW = bitmap.getWidth() + 2 * width;
        int newH = bitmap.getHeight() + 2 * width;

        Bitmap result = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke is centered on the rectangle edge, so half of it falls outside the canvas. A
        // stroke of 2 * width therefore leaves a visible band exactly width pixels thick.
        paint.setStrokeWidth(2.0f * width);
        canvas.drawRect(new Rect(0, 0, newW, newH), paint);
        // Drawing at offset (width, width) covers the inner half of the stroke, leaving only the
        // outer frame visible.
        canvas.drawBitmap(bitmap, width, width, new Paint());
        return result;
    }

    /**
     * 描述：选择一种合适的比例进行缩放
     */
    public static Bitmap resizeWithScaleMode(final Bitmap src, final int dstWidth,
                                             final int dstHeight, final FitMode scale) {
        final int width = src.getWidth();
        final int height = src.getHeight();
        Rect clip;

        // CROP takes a centered region of the source that has the destination's aspect ratio.
        if (scale == FitMode.CROP) {
            float wScale = (float) dstWidth / (float) dstHeight;
            float aScale = (float) width / (float) height;
            // For example, a 400x200 source (aspect 2.0) going into 100x100 (aspect 1.0) gives
            // wClip 200 and w 100, so the clip is (100,0,300,200), the centered square.
            if (aScale > wScale) {
                int wClip = (int) ((float) height * wScale);
                int w = (width - wClip) / 2;
                clip = new Rect(w, 0, w + wClip, height);
            } else {
                // When the source is relatively taller, rows are cut from the top and bottom
                // equally instead.
                int hClip = (int) ((float) width / wScale);
                int h = (height - hClip) / 2;
                clip = new Rect(0, h, width, h + hClip);
            }
        } else {
            // Modes other than CROP use the whole source.
            clip = new Rect(0, 0, width, height);
        }

        Rect dest;
        // FIT keeps the source aspect and shrinks one side so the whole image fits. The result is
        // anchored at the top-left and not padded. A 400x200 source into 100x100 gives a dest of
        // 100x50.
        if (scale == FitMode.FIT) {
            float clipAspectRatio = (float) width / height;
            float imgAspectRatio = (float) dstWidth / dstHeight;
            if (clipAspectRatio > imgAspectRatio) {
                dest = new Rect(0, 0, dstWidth, (int) ((float) dstWidth / clipAspectRatio));
            } else {
                dest = new Rect(0, 0, (int) ((float) dstHeight * clipAspectRatio), dstHeight);
            }
        } else {
            // Other modes fill the exact destination size. After a CROP clip, the aspects already
            // match up to rounding.
            dest = new Rect(0, 0, dstWidth, dstHeight);
        }

        // Only the sizes are compared. When they are equal, src itself is returned, which
        // decodeResourceFitted relies on to decide whether to recycle.
        if (clip.width() != dest.width() || clip.height() != dest.height()) {
            Bitmap out = Bitmap.createBitmap(dest.width(), dest.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            // The filter flag smooths the bitmap when it is scaled during drawing.
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(src, clip, dest, paint);
            return out;
        } else {
            return src;
        }
    }

    /**
     * 采样文件
     *
     * @param src          原始文件
     * @param maxPixelSize 宽度的采样基准，也是输出图片的最大边长
     * @param dstPixSize   高度的采样基准
     * @return 按等比例获取文件中的小图
     */
    public static Bitmap decodeSampledFile(File src, int maxPixelSize, int dstPixSize) {
        // First decode with inJustDecodeBounds=true to check dimensions
        Bitmap bitmap = null;
        try {
            InputStream in = null;
            in = new FileInputStream(src);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass reads only outWidth and outHeight. The stream is consumed, so a
            // fresh stream is opened for the real decode.
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            int w = options.outWidth;
            int h = options.outHeight;

            in = new FileInputStream(src);
            // Each dimension is integer-divided by its target and the larger factor wins. For
            // example, 4000x3000 with targets 1000 and 1000 gives max(4, 3) = 4. A result below 1,
            // as for small images, decodes at full size.
            options.inSampleSize = Math.max(w / maxPixelSize, h / dstPixSize);
            options.inJustDecodeBounds = false;
            Bitmap sampled = BitmapFactory.decodeStream(in, null, options);
            in.close();
            Matrix bd2dst = new Matrix();
            // CENTER computes one uniform scale that fits the sampled image inside a maxPixelSize
            // square. values[0] and values[4] are the x and y scale, so 1000x750 with 800 gives
            // 0.8, producing 800x600. Smaller images are enlarged the same way.
            bd2dst.setRectToRect(new RectF(0, 0, sampled.getWidth(), sampled.getHeight()),
                    new RectF(0, 0, maxPixelSize, maxPixelSize), Matrix.ScaleToFit.CENTER);
            float[] values = new float[9];
            bd2dst.getValues(values);
            bitmap = Bitmap.createScaledBitmap(sampled, (int) (sampled.getWidth() * values[0]),
                    (int) (sampled.getHeight() * values[4]), true);
        } catch (Exception e) {
            // Any failure, such as a missing file or an unreadable image, results in null.
            e.printStackTrace();

        }

        return bitmap;
    }

    public static ImageCache getImageCache() {
        return imageCache;
    }

    public static DrawableCache getImageLoader() {
        return imageLoader;
    }

    /**
     * 保存采样后的文件
     *
     * @param src 原始文件
     * @return 采样后保存到指定地址的文件
     */
    public static File saveScaledFile(File src, int maxPixelSize, int dstPixSize, String dstPath) {
        File dstFile = new File(dstPath);
        Bitmap bitmap = decodeSampledFile(src, maxPixelSize, dstPixSize);
        // If decoding returned null, the resulting exception is caught and printed inside
        // saveBitmap.
        saveBitmap(dstPath, bitmap);
        // The File is returned whether or not the write succeeded, so its existence alone does not
        // prove it holds an image.
        return dstFile;
    }

    public static void hideKeyboard(Context mAttachContext, EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) mAttachContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The edit text's window token identifies which window gives up the keyboard. Flags 0
        // requests no special behaviour.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Decodes bitmap from resource fitted to the specified size and scaling mode.
     *
     * @param wDst   Destination width
     * @param hDst   Destination height
     * @param r      Resource ID to decode
     * @param fitmod Fit mode for resize
     */
    public static void loadResourceIntoView(Context context, ImageView view, int r, int wDst,
                                            int hDst, FitMode fitmod) {
        // A null context returns without touching the view.
        if (context == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), r);
        view.setImageBitmap(resizeWithScaleMode(bitmap, wDst, hDst, fitmod));
    }

    /**
     * 使用异步加载的图像加载到指定控件，不适宜有指定缩放的,
     *
     * @param url
     * @param iv
     */
    public static void displayImage(final ImageView iv, String url) {
        // The loader's immediate result is bound at once, and the callback binds again when the
        // loader delivers the drawable.
        Drawable drawable = imageLoader.load(url,
                "", new ViewImageCallback(iv, null));
        ViewBinder.bindDrawable(iv, drawable, null);
    }

    /**
     * This works the same as displayImage, but hands the shape listener to both the immediate bind
     * and the delayed bind.
     */
    public static void displayImageWithListener(final ImageView iv, String url, ImageShape listener) {
        Drawable drawable = imageLoader.load(url,
                "", new ViewImageCallback(iv, listener));
        ViewBinder.bindDrawable(iv, drawable, listener);
    }

    /**
     * 从文件路径解码图片并显示到指定控件
     *
     * @param path
     * @param view
     */
    public static void loadFileIntoView(String path, ImageView view) {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(path);
            bis = new BufferedInputStream(fis);
            final Bitmap bitmap = BitmapFactory.decodeStream(bis);
            // decodeStream returns null for undecodable data, which clears the view's image.
            view.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static void saveBitmap(String filePath, Bitmap bmp) {
        File file = new File(filePath);
        FileOutputStream fOut = null;
        try {
            // Only the file itself is created, not missing parent folders. A missing folder raises
            // an IOException that is caught below.
            if (!file.exists()) {
                file.createNewFile();
            }
            fOut = new FileOutputStream(file);
            // The image is always written as JPEG at quality 100, whatever the path's extension,
            // so alpha is dropped.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 检测数据量是否匹配
     *
     * @param aCollection
     * @param i
     */
    public static boolean isCollectionOfSize(Collection aCollection, int i) {
        // Anything CommonUtils.isEmpty reports as empty returns false before the size is compared,
        // so an i of 0 cannot match such a collection.
        if (CommonUtils.isEmpty(aCollection)) {
            return false;
        }
        return aCollection.size() == i;
    }

    public static Bitmap decodeResourceSampled(Context context, int id) {
        // A null context yields null.
        if (context == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 3;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        return bitmap;
    }

    /**
     * 限制图片的宽高：过宽时按比例缩放到最大宽度，过高时截取顶部
     *
     * @param bitmapOrg
     */
    public static Bitmap limitBitmapSize(Bitmap bitmapOrg, int maxWidth, int maxHeight) {

        // 获取这个图片的宽和高
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        Bitmap bitmap = bitmapOrg;
        // The outer test uses >= while the inner tests use >, so a bitmap exactly at a limit comes
        // back as the same object.
        if (width >= maxWidth || height >= maxHeight) {
            if (width > maxWidth) {
                // For example, 1200x900 with maxWidth 600 gives a rate of 2.0 and a height of 450,
                // so the result is 600x450.
                double rate = 1.0 * width / maxWidth;
                height = (int) Math.floor(height / rate);

                // 缩放图片
                bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, false);
                width = maxWidth;
            }
            if (height > maxHeight) {
                // The crop keeps rows starting at y 0, so the bottom of a tall image is dropped.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, maxHeight);
            }
        }
        return bitmap;
    }

    /**
     * 缩放图片为最大像素和最大大小
     *
     * @param image
     * @param maxPixel
     * @param maxSize
     */
    public static Bitmap compressSampledBitmap(Bitmap image, int maxPixel, int maxSize) {
        // The final target is fixed at 100 KB. maxSize acts as a height bound for sampling, not as
        // a byte size.
        int maxKb = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // If the quality-100 encoding exceeds 1024 KB, it is re-encoded once at quality 50 before
        // sampling.
        if (baos.toByteArray().length / 1024 > 1024) { // 压缩后图片大于1024kb时以固定质量重新压缩
            options = 50;
            baos.reset();// 重置baos即让下一张的写入baos的第一个位置
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }

        // Decode bounds of original bitmap without loading any data in the memory
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Bounds are read from the JPEG bytes without allocating pixels.
        BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, opts);

        // Set inSampleSize to greater than one if we need to slice the image into smaller ones
        opts.inJustDecodeBounds = false;
        // The factors use integer division. For example, outWidth 3000 with maxPixel 1000 gives 3,
        // and outHeight 2000 with maxSize 800 gives 2, so 3 is used.
        int sampleWidth = opts.outWidth > maxPixel ? opts.outWidth / maxPixel : 1;
        int sampleHeight = opts.outHeight > maxSize ? opts.outHeight / maxSize : 1;
        opts.inSampleSize = sampleHeight > sampleWidth ? sampleHeight : sampleWidth;
        // This guard keeps the sample factor at least 1.
        opts.inSampleSize = opts.inSampleSize > 0 ? opts.inSampleSize : 1;

        // We now have sampled in-memory bitmap of an optimal size to accelerate our further job
        Bitmap sampled = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
                baos.toByteArray().length, opts);
        // The sampled bitmap is then re-encoded at falling quality toward 100 KB.
        return compressToSize(sampled, maxKb);
    }

    public static Bitmap scaleToWidth(Bitmap bitmapOrg, int scaleWidth, int maxHeight) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        Bitmap bitmap = bitmapOrg;

        // Unlike limitBitmapSize, any width mismatch rescales, which also enlarges narrow images.
        // For example, 300x200 to width 600 gives rate 0.5 and a height of 400.
        if (width != scaleWidth) {
            double rate = 1.0 * width / scaleWidth;
            height = (int) Math.floor(height / rate);

            // 缩放图片
            bitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, height, false);
            width = scaleWidth;
        }
        if (height > maxHeight) {
            // Rows below maxHeight are cut off, keeping the top of the image.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, maxHeight);
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The bitmap is stretched to exactly maxWidth by maxHeight, ignoring its aspect ratio,
        // with filtering off.
        return Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false);
    }
}
