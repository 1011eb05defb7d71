/*
 * ImageView that paints a logo composition over the normal image drawing: a white fill, a slanted
 * half-height translucent copy of the logo, the logo itself, a second copy below, and a rounded
 * frame with the decoded bitmap to the right. Every position comes from the logo's intrinsic size
 * and fixed pixel offsets.
 */
package brisaria.brivonex.mobile.game.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import brisaria.brivonex.mobile.R;

/**
 * Custom view.
 * 
 */
public class CustomImageView extends ImageView {
    Paint paint;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShadowLayer(5, 5, 5, Color.BLACK);
        // Paint used only for the rounded rectangle: anti-aliased, with a black shadow offset 5
        // pixels and SRC_IN compositing.
        paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable  shadow = getResources().getDrawable(R.drawable.anenst_logo);
        // mutate() gives this copy its own state, so the color filter set on it does not reach
        // other drawables loaded from the same resource.
        Drawable reverse = getResources().getDrawable(R.drawable.anenst_logo).mutate();
        Drawable       d = getResources().getDrawable(R.drawable.anenst_logo);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.anenst_logo);
        
        // SIZE
        int w = shadow.getIntrinsicWidth();
        int h = shadow.getIntrinsicHeight();
        int offsetTitle       = 50;
        int offsetReverse     = 40;
        int offsetMirror      = 100;
        int offsetPictureMark = 20;
        
        // Lower copy starts h + 100 from the top, e.g. a 200x100 logo spans y 200 to 300 and x 20
        // to 220.
        d.setBounds( offsetPictureMark , h + offsetMirror, w + offsetPictureMark , 2*h + offsetMirror);
        shadow.setBounds( offsetPictureMark , offsetTitle, w + offsetPictureMark, h + offsetTitle);
        reverse.setBounds(0, 0, w, h);
        
        
        canvas.drawColor(Color.WHITE);
        
        
        
        int gradientalpha = 0x7f;

        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        // 0x7f shifted into the alpha byte gives half-transparent black; with SRC_IN the drawable
        // keeps its shape but takes that color.
        reverse.setColorFilter(gradientalpha << 24, PorterDuff.Mode.SRC_IN);

        double transy = 0.50;
        double transx = 0.90;
        // Origin moves to (0.45w + 20, h/2 + 50), then the canvas skews by -0.9 and halves
        // heights, e.g. a 200x100 logo starts at (110, 100) and draws 50 pixels tall.
        canvas.translate((int)(transx*w/2)+offsetPictureMark, h/2+offsetTitle);
        canvas.skew(-(float)transx, 0);
        canvas.scale(1, (float)transy);
        
        
        
        
        reverse.draw(canvas);
        shadow.clearColorFilter();
        canvas.restore();
        
        // ORIGINAL
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        shadow.draw(canvas);
        canvas.restore();
        
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        d.draw(canvas);
        canvas.restore();
        
        // ROUNDED CORNER
        int left        = w + offsetReverse;
        int top         = h + offsetMirror;
        int right       = 2*w + offsetReverse;
        int bottom      = h*2 + offsetMirror;
        // The frame sits w + 40 to the right, level with the lower copy, inset 3 pixels at
        // top-left and 2 at bottom-right, with 10-pixel corners.
        Rect shadowRect = new Rect(left + 3, top + 3, right - 2, bottom - 2);
        canvas.drawRoundRect(new RectF(shadowRect), 10.0f, 10.0f, paint);
        
        // IMAGE
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.drawBitmap(b, w + offsetReverse, h+offsetMirror, null);
        canvas.restore();
        
    }  
    
}
