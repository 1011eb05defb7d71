/*
 * Draws the 26 capital letters in equal vertical cells that fill the view's height, centered
 * horizontally.
 */
package brisaria.brivonex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 列表右侧的字母索引栏 (A-Z, 自上而下等分)
 */
public class SideBarView extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final Paint paint = new Paint();

    public SideBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint.setAntiAlias(true);
        paint.setColor(0xff6d6d6d);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // E.g. height 520, width 30: cell 20, text size 16, and baselines at 16, 36, ... 516,
        // which is 20% of a cell above each cell's bottom.
        float cell = (float) getHeight() / LETTERS.length();
        paint.setTextSize(Math.min(cell, getWidth()) * 0.8F);
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2F, cell * (i + 1) - cell * 0.2F, paint);
        }
    }
}
