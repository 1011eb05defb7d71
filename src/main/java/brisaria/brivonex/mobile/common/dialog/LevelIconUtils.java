/*
 * Shows a level badge on an ImageView, chosen from the level string and the account type. The view
 * is hidden when the level is not one of the four recognised values.
 */
package brisaria.brivonex.mobile.common.dialog;

import android.view.View;
import android.widget.ImageView;

import brisaria.brivonex.mobile.R;

public final class LevelIconUtils {
  public static void setLevelIcon(ImageView imgView, String level, String weiboType) {
    imgView.setVisibility(View.VISIBLE);
    if ("TALENT".equals(level) || "TALENT_PENDING".equals(level)) {
      imgView.setImageResource(R.drawable.icon_level_talent);
    } else if ("FAMOUS".equals(level)) {
      // For FAMOUS and AGENCY, a weiboType other than SINA or QQ leaves the view visible with
      // whatever image it already showed.
      if ("SINA".equals(weiboType))
        imgView.setImageResource(R.drawable.icon_level_yellow);
      else if ("QQ".equals(weiboType))
        imgView.setImageResource(R.drawable.icon_level_qq_yellow);
    } else if ("AGENCY".equals(level)) {
      if ("SINA".equals(weiboType))
        imgView.setImageResource(R.drawable.icon_level_blue);
      else if ("QQ".equals(weiboType))
        imgView.setImageResource(R.drawable.icon_level_qq_blue);
    } else {
      imgView.setVisibility(View.GONE);
    }
  }
}
