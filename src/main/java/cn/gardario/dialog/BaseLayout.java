/*
 * Provides the frame every dialog screen shares: a title at the top, a one-pixel divider under it,
 * a horizontal button row pinned to the bottom, a divider above that row, and a centred credit
 * line above that divider. The constructor builds these pieces in a fixed order, after which
 * subclasses fill the button row and the centre area. Colours and sizes come from the static
 * fields here and from VoiceDialog's static dimensions, which must be set before any layout is
 * built.
 */
package cn.gardario.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BaseLayout extends RelativeLayout {

	/**
	 * Text colours shared by all layouts, as opaque ARGB values, plus text sizes in scaled pixels.
	 */
	protected static int titleColor;
	protected static int buttonTextColor;
	protected static int hintColor;
	protected static int brandColor;
	protected static int smallTextSize;
	protected static int titleTextSize;
	protected static int buttonTextSize;

	static {
		titleColor = 0xffcccccc;
		buttonTextColor = 0xffcccccc;
		hintColor = 0xff888888;
		brandColor = 0xffcccccc;
		smallTextSize = 13;
		titleTextSize = 18;
		buttonTextSize = 18;
	}

	protected TextView titleView;
	protected View bottomDivider;
	protected LinearLayout buttonContainer;

	/**
	 * Source of view ids: the title gets 1, the button row 2 and the bottom divider 3, so
	 * RelativeLayout rules can refer to them.
	 */
	protected int idCounter;

	/**
	 * Receives the button callbacks. It is null until setListener is called, so it must be set
	 * before any button can be clicked.
	 */
	protected DialogListener listener;
	protected OnTouchListener touchListener;
	protected Context context;

	public BaseLayout(Context context) {
		super(context);
		idCounter = 0;
		touchListener = new ButtonTouchListener(this);
		this.context = context;
		
		setBackgroundColor(VoiceDialog.background);
		// Order matters because each step anchors to the id of a view an earlier step created: the
		// top divider needs the title, the bottom divider needs the button row, and the footer
		// needs the bottom divider.
		addTitle();
		addTopDivider();
		addButtonContainer();
		addBottomDivider();
		addFooter();
	}

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	public void addTitle() {
		titleView = new TextView(context);
		titleView.setId(++idCounter);
		titleView.setTextColor(titleColor);
		titleView.setTextSize(titleTextSize);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Eight density-independent pixels converted to pixels: 16 px at density 2.0, applied
		// above and below the title.
		int margin = (int) (8 * VoiceDialog.density);
		lp.setMargins(0, margin, 0, margin);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(titleView, lp);
	}

	public void addTopDivider() {
		View divider = new View(context);
		divider.setBackgroundColor(VoiceDialog.blue);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		lp.addRule(RelativeLayout.BELOW, titleView.getId());
		addView(divider, lp);
	}

	public void addButtonContainer() {
		buttonContainer = new LinearLayout(context);
		buttonContainer.setId(++idCounter);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The row hugs the bottom edge, and the bottom divider and the footer stack upward from
		// it.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(buttonContainer, lp);
	}

	public void addBottomDivider() {
		bottomDivider = new View(context);
		bottomDivider.setId(++idCounter);
		bottomDivider.setBackgroundColor(VoiceDialog.blue);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		lp.addRule(RelativeLayout.ABOVE, buttonContainer.getId());
		addView(bottomDivider, lp);
	}

	public void addFooter() {
		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ABOVE, bottomDivider.getId());
		// Five density-independent pixels of space between the credit line and the divider below
		// it.
		int margin = (int) (5 * VoiceDialog.density);
		lp.setMargins(0, 0, 0, margin);

		TextView hint = new TextView(context);
		hint.setText("语音识别技术由");
		hint.setTextColor(hintColor);
		hint.setTextSize(smallTextSize);
		footer.addView(hint);

		TextView brand = new TextView(context);
		brand.setText(" 云知声  ");
		brand.setTextColor(brandColor);
		// The middle text is drawn two sizes larger than the words around it.
		brand.setTextSize(smallTextSize + 2);
		footer.addView(brand);

		TextView end = new TextView(context);
		end.setText("提供");
		end.setTextColor(hintColor);
		end.setTextSize(smallTextSize);
		footer.addView(end);

		addView(footer, lp);

	}

}
