/*
 * Callback type that puts data onto a view according to a StyleConfig.
 */
package com.brivonex.mobile.ui.style;

import android.view.View;

/**
 * ui view的数据绑定接口，按样式配置将数据绑定到view上
 */
public interface UiBinder {
	public void bind(StyleConfig style, View view, Object... datas);
}
