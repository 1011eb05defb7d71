/*
 * Caches the views of one invite-friend row, so InviteFriendAdapter can refill recycled rows
 * without findViewById.
 */
package brisaria.brivonex.mobile.game.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class InviteFriendViewHolder
{
  TextView nameText;
  ImageView avatarImage;
  ImageView selectedIcon;
  TextView letterText;
  LinearLayout letterLayout;
  final InviteFriendAdapter adapter;

  private InviteFriendViewHolder(InviteFriendAdapter paramInviteFriendAdapter)
  {
    this.adapter = paramInviteFriendAdapter;
  }

  /**
   * The byte argument is ignored; this constructor only delegates to the private one.
   */
  InviteFriendViewHolder(InviteFriendAdapter paramInviteFriendAdapter, byte paramByte)
  {
    this(paramInviteFriendAdapter);
  }
}
