/*
 * A TextView that splits its text into lines at each "k#" separator and, when those lines are
 * taller than the measured height, scrolls them vertically in a loop. onMeasure builds the lines
 * and contentHeight, resets offsetY to 0, and starts scrolling with message 0 to a
 * ScrollTextHandler or stops it. onDraw places each line at offsetY plus its row and wraps lines
 * around contentHeight.
 */
package brisaria.brivonex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class ScrollTextView extends TextView {
	private int fixedWidth,fixedHeight;
	float lineSpacing,// 平均行高
		  contentHeight,// 内容高度
		  speed, // 速度
		  startOffset;
	float offsetY = 0f; // 当前文本的Y偏移
	String text;
	ArrayList lines; // 分割后的各行
	public float originX = 0,
		  		 originY = 0;
	Handler handler; // 消息管理器
	boolean running;//是否在运行
	int scrollStep,//滚动步骤
	    scrollDelay;//滚动延迟

	/**
	 * Removes the pending message 0 and clears running, so the next onMeasure can restart
	 * scrolling.
	 */
	public final void stopScroll() {
		if(running) {
			handler.removeMessages(0);
			running = false;
		}
	}
	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
        text = "";
        fixedWidth = fixedHeight = -1;
        lineSpacing = 0.0f;
        contentHeight = 0.0f;
        speed = 0.5f;
        startOffset = 0.0f;
        running = false;// 是否在运行
        scrollStep = 10;
        scrollDelay = 3000;
        handler = new ScrollTextHandler(this);// 新建消息管理器
    }
	public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        text = "";
        fixedWidth = fixedHeight = -1;
        lineSpacing = 0.0f;
        contentHeight = 0.0f;
        speed = 0.5f;
        startOffset = 0.0f;
        running = false;
        scrollStep = 10;
        scrollDelay = 3000;
        handler = new ScrollTextHandler(this);
    }
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float f1 = getPaddingLeft();
		getPaddingTop();
		float f2 = getLineHeight(); // 行高
		float f3 = getPaint().getTextSize(); // 文本大小
		// Relies on the lines list that onMeasure builds.
		for (int i = 0; i < lines.size(); i++) {
			float f5 = offsetY + ((float) i * f2 + f3); // 该行处于屏幕上的位置
			float f6;
			// f6 is the upper wrap limit: 0, or with an exact height fixedHeight - contentHeight
			// when that is negative; height 100 and content 140 give -40, and a line at -50 then
			// moves down to 90.
			if (fixedHeight >= 0)
				f6 = Math.min(0.0F, (float) fixedHeight - contentHeight);
			else
				f6 = 0.0F;
			// 位于顶部之上的行移到底部
			if (f5 < f6)
				f5 += contentHeight;
			// 靠近顶部的行在底部再画一次
			else if (f5 >= f6 && f5 < f6 + f3) {
				canvas.drawText((String) lines.get(i), f1,
						f5 + contentHeight, getPaint());
			}
			// 超出内容高度的行在顶部再画一次
			if (f5 >= contentHeight) {
				canvas.drawText((String) lines.get(i), f1, f5,
						getPaint());
				f5 -= contentHeight;
			}
			canvas.drawText((String) lines.get(i), f1,
					f5, getPaint());
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = android.view.View.MeasureSpec
				.getMode(widthMeasureSpec); // 获取宽度模式
		int width = android.view.View.MeasureSpec
				.getSize(widthMeasureSpec);
		if (widthMode == android.view.View.MeasureSpec.AT_MOST) {
			// Under AT_MOST the width is the measured width of the whole text string, capped by
			// the parent's size.
			width = Math.min(
					(int) Math.rint(getPaint().measureText(text)),
					width);
			fixedWidth = -1;
		}
		if (widthMode == android.view.View.MeasureSpec.EXACTLY)
			fixedWidth = width;
		int heightMode = android.view.View.MeasureSpec
				.getMode(heightMeasureSpec);
		int i1 = android.view.View.MeasureSpec
				.getSize(heightMeasureSpec);// 获取高度值
		// 按分隔符把文本分成多行
		lines = new ArrayList();
		for (String s : text.split("k#"))
			lines.add(s);
		int line = lines.size(); // 行数
		// With 3 lines of 40 px and 10 px top and bottom padding, contentHeight is 140 and
		// lineSpacing about 46.7.
		contentHeight = getLineHeight() * line + getPaddingBottom()
				+ getPaddingTop();// 内容高度 = 行数*行高+paddingTop+paddingBottom
		lineSpacing = contentHeight / line;// 行间距=内容高度/行数
		if (heightMode == android.view.View.MeasureSpec.AT_MOST) {
			// AT_MOST caps the height at contentHeight; an UNSPECIFIED height keeps the spec size
			// and leaves fixedHeight unchanged.
			i1 = (int) Math.min(contentHeight, i1);
			fixedHeight = -1;
		} else if (heightMode == android.view.View.MeasureSpec .EXACTLY)
			fixedHeight = i1;
		setMeasuredDimension(width, i1);
		offsetY = 0.0F;
		// 内容高于可见高度时开始滚动, 否则停止滚动
		if (i1 < contentHeight) {
			// running prevents a second start message when measures repeat.
			if (!running) {
				handler.sendEmptyMessage(0);
				running = true;
			}
		} else
			stopScroll();
	}
}
