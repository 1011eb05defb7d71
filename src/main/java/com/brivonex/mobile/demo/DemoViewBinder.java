/*
 * Fills a TextView only when the style state is 123: datas[0] is the text and datas[1] a type
 * code, where "D" and "P" replace the text with fixed deleted or blocked messages. Any cast or
 * index failure is swallowed, leaving the view unchanged.
 */
package com.brivonex.mobile.demo;

import android.view.View;
import android.widget.TextView;

import com.brivonex.mobile.ui.style.StyleConfig;
import com.brivonex.mobile.ui.style.UiBinder;

public final class DemoViewBinder implements UiBinder 
{

	@Override
	public final void bind(StyleConfig style, View view, Object... datas) 
	{
		try{
			if(style.getState() == 123){
				TextView textView = (TextView)view;
				String text = (String)datas[0];
				String type = (String)datas[1];
				if(textView != null){
					if("D".equals(type)){
						textView.setText("该问题被删除");
					}else if("P".equals(type)){
						textView.setText("该问题被屏蔽");
					}else{
						textView.setText(text);
					}
				}
			}
		}catch(Exception e){
			
		}
	}
}
