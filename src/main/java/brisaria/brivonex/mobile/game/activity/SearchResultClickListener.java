/*
 * Toggles selection in search results. paramInt indexes findList, which InviteSearchTextWatcher
 * filled for the adapter now shown. It updates the activity's selectPosition map and selectFriend
 * list, so choices made while searching stay selected after the search text changes. It then hands
 * selectFriend to showData.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.GameUserInfo;

final class SearchResultClickListener
  implements AdapterView.OnItemClickListener
{
  final InviteSearchTextWatcher watcher;

  SearchResultClickListener(InviteSearchTextWatcher paramInviteSearchTextWatcher)
  {
    this.watcher = paramInviteSearchTextWatcher;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.selectedIcon);
    // The subtitle is the key, so removing it clears the mark for every friend that shares that
    // subtitle.
    if (this.watcher.activity.selectPosition.containsKey(((GameUserInfo)this.watcher.activity.findList.get(paramInt)).getSubtitle()))
    {
      localImageView.setVisibility(View.INVISIBLE);
      this.watcher.activity.selectPosition.remove(((GameUserInfo)this.watcher.activity.findList.get(paramInt)).getSubtitle());
      this.watcher.activity.selectFriend.remove(this.watcher.activity.findList.get(paramInt));
    }
    else
    {
      this.watcher.activity.selectPosition.put(((GameUserInfo)this.watcher.activity.findList.get(paramInt)).getSubtitle(), this.watcher.activity.findList.get(paramInt));
      localImageView.setVisibility(View.VISIBLE);
      this.watcher.activity.selectFriend.add(this.watcher.activity.findList.get(paramInt));
    }
    this.watcher.activity.showData(this.watcher.activity.selectFriend);
  }
}
