/*
 * Filters the invite-friend list whenever the search box changes. It rebuilds findList and a
 * parallel letters list from userNames, installs a new adapter over them, and swaps the item click
 * handler for one that indexes findList. selectPosition is passed through, so selection marks
 * survive filtering.
 */
package brisaria.brivonex.mobile.game.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

import com.brivonex.mobile.database.CommonUtils;
import brisaria.brivonex.mobile.game.common.GameUserInfo;
import brisaria.brivonex.mobile.game.common.GameUtils;

final class InviteSearchTextWatcher
  implements TextWatcher
{
  final GameInviteFriendActivity activity;

  InviteSearchTextWatcher(GameInviteFriendActivity paramGameInviteFriendActivity)
  {
    this.activity = paramGameInviteFriendActivity;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    Editable localEditable = this.activity.findEdit.getText();
    // With no friends loaded it only shows the empty layout and leaves findList as it was.
    if (CommonUtils.isEmpty(this.activity.userNames))
    {
      this.activity.nullLayout.setVisibility(View.VISIBLE);
      this.activity.myListView.setVisibility(View.GONE);
      return;
    }
    this.activity.myListView.setVisibility(View.VISIBLE);
    this.activity.nullLayout.setVisibility(View.GONE);
    this.activity.findList.clear();
    int i = 0;
    while (i < this.activity.userNames.size())
    {
      String str = this.activity.getAlpha(GameUtils.getPinyinInitial(((GameUserInfo)this.activity.userNames.get(i)).getTitle()));
      // A friend matches when the title contains the typed text, or when the typed text equals its
      // letter ignoring case. For example, typing "z" matches every friend whose letter is "Z".
      // Empty text matches every friend.
      if ((((GameUserInfo)this.activity.userNames.get(i)).getTitle().contains(localEditable)) || (str.equalsIgnoreCase(localEditable.toString())))
        this.activity.findList.add(this.activity.userNames.get(i));
      i++;
    }
    this.activity.letters = new ArrayList();
    for (int j = 0; j < this.activity.findList.size(); j++)
    {
      String str1 = this.activity.getAlpha(GameUtils.getPinyinInitial(((GameUserInfo)this.activity.findList.get(j)).getTitle()));
      this.activity.letters.add(str1);
    }
    this.activity.adapter = new InviteFriendAdapter(this.activity, this.activity, this.activity.findList, this.activity.letters, this.activity.selectPosition);
    this.activity.myListView.setAdapter(this.activity.adapter);
    // Needed because positions in the new list index findList, not userNames.
    this.activity.myListView.setOnItemClickListener(new SearchResultClickListener(this));
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
