/*
 * List adapter for the invite-friend screen. It inflates one row per GameUserInfo, shows the title
 * and a rounded avatar, and marks the row selected when its subtitle is a key in the shared
 * selection map. An optional letters list runs parallel to the friends list, index for index. It
 * drives a letter header on the first row of each run of equal letters.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image2.ImageShape;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.GameUserInfo;

final class InviteFriendAdapter extends BaseAdapter
{
  final GameInviteFriendActivity activity;
  private LayoutInflater inflater;
  private List friends;
  private List letters;
  /**
   * Shared with the activity and its click listeners and keyed by GameUserInfo subtitle. This
   * adapter only reads it, so changes show once the list redraws.
   */
  private Map selectedPositions;

  public InviteFriendAdapter(GameInviteFriendActivity paramGameInviteFriendActivity, Context paramContext, List paramList, List paramList1, Map paramMap)
  {
    this.activity = paramGameInviteFriendActivity;
    this.inflater = LayoutInflater.from(paramContext);
    this.friends = paramList;
    this.letters = paramList1;
    this.selectedPositions = paramMap;
  }

  public final int getCount()
  {
    return this.friends.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.friends.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    InviteFriendViewHolder localInviteFriendViewHolder;
    // A new row is inflated and its views are cached in a holder stored as the tag. Recycled rows
    // reuse the holder and skip findViewById.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.game_invtefriend_item, null);
      localInviteFriendViewHolder = new InviteFriendViewHolder(this, (byte)0);
      localInviteFriendViewHolder.avatarImage = ((ImageView)paramView.findViewById(R.id.userImage));
      localInviteFriendViewHolder.nameText = ((TextView)paramView.findViewById(R.id.userName));
      localInviteFriendViewHolder.selectedIcon = ((ImageView)paramView.findViewById(R.id.selectedIcon));
      localInviteFriendViewHolder.letterText = ((TextView)paramView.findViewById(R.id.letterText));
      localInviteFriendViewHolder.letterLayout = ((LinearLayout)paramView.findViewById(R.id.letterLayout));
      paramView.setTag(localInviteFriendViewHolder);
    }
    else
    {
      localInviteFriendViewHolder = (InviteFriendViewHolder)paramView.getTag();
    }
    localInviteFriendViewHolder.nameText.setText(((GameUserInfo)this.friends.get(paramInt)).getTitle());
    BitmapUtils.displayImageWithListener(localInviteFriendViewHolder.avatarImage, ((GameUserInfo)this.friends.get(paramInt)).getContent(), ImageShape.rounded(5.0F));
    localInviteFriendViewHolder.selectedIcon.setVisibility(View.GONE);
    // With letters null the header visibility is not set here, so a recycled row keeps the state
    // it had before.
    if (this.letters != null)
    {
      String str1 = (String)this.letters.get(paramInt);
      String str2;
      // Position 0 compares against a single space, so its header shows unless its own letter is a
      // space. Example with letters A, A, B: row 0 shows A, row 1 hides the header, row 2 shows B.
      if (paramInt - 1 >= 0)
        str2 = (String)this.letters.get(paramInt - 1);
      else
        str2 = " ";
      // show the letter header only on the first item of each letter group
      if (!str2.equals(str1))
      {
        localInviteFriendViewHolder.letterLayout.setVisibility(View.VISIBLE);
        localInviteFriendViewHolder.letterText.setText(str1);
      }
      else
      {
        localInviteFriendViewHolder.letterLayout.setVisibility(View.GONE);
      }
    }
    // The GONE set above is always replaced here by VISIBLE or INVISIBLE, so unselected rows keep
    // the icon's space.
    if (this.selectedPositions.containsKey(((GameUserInfo)this.friends.get(paramInt)).getSubtitle()))
      localInviteFriendViewHolder.selectedIcon.setVisibility(View.VISIBLE);
    else
      localInviteFriendViewHolder.selectedIcon.setVisibility(View.INVISIBLE);
    return paramView;
  }
}
