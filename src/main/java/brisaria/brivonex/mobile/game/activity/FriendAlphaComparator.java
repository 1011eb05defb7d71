/*
 * Orders map entries that hold GameUserInfo values by the letter GameInviteFriendActivity.getAlpha
 * gives for the pinyin initial of each title.
 */
package brisaria.brivonex.mobile.game.activity;

import java.util.Comparator;
import java.util.Map;

import brisaria.brivonex.mobile.game.common.GameUserInfo;
import brisaria.brivonex.mobile.game.common.GameUtils;

final class FriendAlphaComparator
  implements Comparator
{
  final GameInviteFriendActivity activity;

  FriendAlphaComparator(GameInviteFriendActivity paramGameInviteFriendActivity)
  {
    this.activity = paramGameInviteFriendActivity;
  }

  public final int compare(Object paramObject1, Object paramObject2)
  {
    Map.Entry localEntry1 = (Map.Entry)paramObject1;
    Map.Entry localEntry2 = (Map.Entry)paramObject2;
    // Entries with equal letters compare as 0, so a stable sort keeps their input order. Any
    // element that is not a Map.Entry with a GameUserInfo value throws ClassCastException.
    return this.activity.getAlpha(GameUtils.getPinyinInitial(((GameUserInfo)localEntry1.getValue()).getTitle())).compareTo(this.activity.getAlpha(GameUtils.getPinyinInitial(((GameUserInfo)localEntry2.getValue()).getTitle())));
  }
}
