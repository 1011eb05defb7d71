/*
 * Looks up the five top bar views of an activity once, so screens can reach the menu, back button,
 * right-side controls and centre title through fields.
 */
package brisaria.brivonex.mobile.holder;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import brisaria.brivonex.mobile.R;

/**
 * 首页ViewHolder
 */
public final class TopBarViewHolder {
  /**
   * A field stays null when the current layout lacks its id, so a screen without, for example, a
   * back button must check for null before using it.
   */
  public ImageButton homeMenuButton = null;
  public ImageButton backButton = null;
  public Button rightButton = null;
  public TextView centerText = null;
  public ImageView rightImage = null;

  public TopBarViewHolder(Activity activity) {
    // 上边栏
    homeMenuButton = (ImageButton) activity.findViewById(R.id.btn_home_menu);
    backButton = (ImageButton) activity.findViewById(R.id.ib_home_back);
    rightButton = (Button) activity.findViewById(R.id.top_button_right);
    centerText = (TextView) activity.findViewById(R.id.top_center_text);
    rightImage = (ImageView) activity.findViewById(R.id.top_imgbtn_right);
  }
}
