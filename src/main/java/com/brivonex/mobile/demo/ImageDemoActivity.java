/*
 * Demonstrates setValue with text and images: one plain text, one styled text carrying type "D",
 * rounded (radius 10), bordered and resized images from one URL, and a tinted plain image from
 * another. super.onCreate runs first, so the BaseDemoActivity setup comes before the layout and
 * every setValue call.
 */
package com.brivonex.mobile.demo;

import android.os.Bundle;
import android.widget.ImageView;

import com.brivonex.mobile.ui.style.StyleConfig;
import com.brivonex.mobile.ui.view.image2.ImageShape;

public class ImageDemoActivity extends BaseDemoActivity
{	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layoutId2);        
        
		setValue(ViewIds.viewId7, "好好学习");
		setValue(ViewIds.viewId8, new StyleConfig(), "demo_text_logic", "D");
		ImageView imageView = (ImageView) findViewById(ViewIds.viewId3);		
        
		setValue(ViewIds.viewId2, "http://img01.taobaocdn.com/tps/i1/T1a9MOXjFgXXaCwpjX.png", ImageShape.rounded(10.0F));
		setValue(imageView, "http://img01.xxx.png", ImageShape.plain().setTint(
				DrawableIds.drawableId5));
		
		setValue(ViewIds.viewId4, "http://img01.taobaocdn.com/tps/i1/T1a9MOXjFgXXaCwpjX.png", ImageShape
				.bordered(getResources().getColor(ValueIds.valueId51)));
		
		setValue(ViewIds.viewId5, "http://img01.taobaocdn.com/tps/i1/T1a9MOXjFgXXaCwpjX.png", ImageShape.resize());	
		
		setOnClickListener(ViewIds.viewId4, new ImageClickListener(this));
    }
}
