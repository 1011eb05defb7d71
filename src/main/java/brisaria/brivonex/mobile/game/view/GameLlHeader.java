package brisaria.brivonex.mobile.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Header of ListView
 *
 */
public class GameLlHeader extends RelativeLayout{
	 
  /**
   * RelativeLayout taken by GameListView.addHeader, which resizes its game_map_header child while
   * dragging.
   */
  public GameLlHeader(Context context, AttributeSet attrs) {
	  super(context, attrs);
  }	
	    
}
