package brisaria.brivonex.mobile.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import brisaria.brivonex.mobile.view.ItemClickListener;

public class GameLlForListView extends LinearLayout {
    
    private ItemClickListener helper = null;

	/**
	 * LinearLayout built only through the two-argument inflation constructor, adding a private
	 * ItemClickListener field that starts as null.
	 */
	public GameLlForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
