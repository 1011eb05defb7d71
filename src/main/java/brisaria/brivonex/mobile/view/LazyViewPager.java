/*
 * A ViewPager subclass that adds only the two-argument constructor, so it can be declared in
 * layout XML.
 */
package brisaria.brivonex.mobile.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页面按需创建的 ViewPager, 供 view.tab 的页签指示器使用
 */
public class LazyViewPager extends ViewPager {
    public LazyViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
