/*
 * Reports this TextView as focused at all times, whatever its real focus state, so TextView
 * behavior tied to focus, such as marquee scrolling, stays active.
 */
package brisaria.brivonex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attributeSet, int styleId) {
        super(context, attributeSet, styleId);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
