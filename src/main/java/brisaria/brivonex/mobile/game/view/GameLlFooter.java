package brisaria.brivonex.mobile.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * THIS IS USED BY THE ListView FOR THE FOOTER :  scroll footer at bottom of ListView
 * 
 *
 */
public class GameLlFooter extends RelativeLayout{

	  /**
	   * GameListView resizes this layout's child with id game_map_footer.
	   */
	  public GameLlFooter(Context context, AttributeSet attrs) {
		    super(context, attrs);
	  }	
}
