/*
 * Draws a row of page indicator dots for a ScrollLayout, one per child page, with the current
 * page's dot using the selected icon. bindScrollLayout reads the page count once, draws the marks
 * for the current page and registers a PageUpdateListener built from this view on the scroll
 * layout. useHonorIcons swaps both icons for later redraws.
 */
package brisaria.brivonex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import brisaria.brivonex.mobile.R;

public class PageControlView extends LinearLayout {
    private int pageCount;
    private int selectedIcon;
    private int defaultIcon;
    private Context context;

    public PageControlView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        selectedIcon = -1;
        defaultIcon = -1;
        this.context = context;
    }

    /**
     * For any selectedPage up to pageCount - 1 the start index works out to 0: with 4 pages and
     * page 3, pageNo is 4, 4 / 4 = 1, the remainder is 0, so it drops to 0. A negative page gives
     * a pageNo of 0 or less, so no dot is marked selected.
     */
    void updateMarks(int selectedPage) {
        removeAllViews();
        if(selectedPage > pageCount - 1) { // 限制页码上界
            selectedPage = pageCount - 1;
        }
        int pageNo = selectedPage + 1;
        int index = 0;
        // With zero or one page the view is hidden and no dots are added.
        if(pageCount <= 1) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            int startPageNo = pageNo / pageCount;
            if(pageNo % pageCount == 0) {
                startPageNo--;
            }
            startPageNo *= pageCount;
            if(startPageNo < 0) {
                startPageNo = 0;
            }
            if(startPageNo > pageCount - 1) {
                startPageNo = pageCount - 1;
            }
            while(index < pageCount) {
                if(startPageNo + index + 1 > pageCount) {
                    break;
                }
                if(pageCount < 2) { // 少于两页时不显示标识
                    break;
                }
                ImageView imageView = new ImageView(context);
                // Each dot is 18 by 6 px, with 6 px side margins and 2 px top and bottom margins.
                LayoutParams layoutParams = new LayoutParams(-1, -1);
                layoutParams.width = 18;
                layoutParams.height = 6;
                layoutParams.setMargins(6, 2, 6, 2);
                imageView.setLayoutParams(layoutParams);
                if(startPageNo + index + 1 == pageNo) {
                    if(selectedIcon != -1) {
                        imageView.setImageResource(selectedIcon);
                    } else {
                        imageView.setImageResource(R.drawable.wmq_mark_select);
                    }
                } else if(defaultIcon != -1) {
                    imageView.setImageResource(defaultIcon);
                } else {
                    imageView.setImageResource(R.drawable.wmq_mark_default);
                }
                addView(imageView);
                index++;
            }
        }
    }

    /**
     * Takes effect on the next updateMarks, so call it before bindScrollLayout if the first marks
     * should use these icons.
     */
    public final void useHonorIcons() {
        selectedIcon = R.drawable.me_honor_select;
        defaultIcon = R.drawable.me_honor_noselect;
    }

    public final void bindScrollLayout(ScrollLayout scrollLayout) {
        pageCount = scrollLayout.getChildCount();
        updateMarks(scrollLayout.getCurrentPage());
        scrollLayout.setPageChangeListener(new PageUpdateListener(this));
    }
}
