/*
 * Toggles a friend's selection in the full list. paramInt indexes userNames, so the list must show
 * userNames in that order. The subtitle is the key in selectPosition, and selectFriend holds the
 * same entries as a list. After each toggle, showData receives selectFriend.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.GameUserInfo;

final class InviteItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GameInviteFriendActivity activity;

  InviteItemClickListener(GameInviteFriendActivity paramGameInviteFriendActivity)
  {
    this.activity = paramGameInviteFriendActivity;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.selectedIcon);
    // Two friends with the same subtitle share one key, so selecting one makes the adapter mark
    // both as selected.
    if (this.activity.selectPosition.containsKey(((GameUserInfo)this.activity.userNames.get(paramInt)).getSubtitle()))
    {
      localImageView.setVisibility(View.INVISIBLE);
      this.activity.selectPosition.remove(((GameUserInfo)this.activity.userNames.get(paramInt)).getSubtitle());
      this.activity.selectFriend.remove(this.activity.userNames.get(paramInt));
    }
    else
    {
      this.activity.selectPosition.put(((GameUserInfo)this.activity.userNames.get(paramInt)).getSubtitle(), this.activity.userNames.get(paramInt));
      localImageView.setVisibility(View.VISIBLE);
      this.activity.selectFriend.add(this.activity.userNames.get(paramInt));
    }
    this.activity.showData(this.activity.selectFriend);
  }
}
