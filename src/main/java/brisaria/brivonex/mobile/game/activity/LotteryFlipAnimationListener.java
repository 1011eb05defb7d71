/*
 * Completes one half of a lottery card flip. It writes a prize onto the card and posts a
 * LotteryFlipTask that turns the card back into view. drawIndex counts finished flips. The first
 * flip credits its randomly drawn prize to the player's benevolence and sends two requests; each
 * later flip shows the next leftover prize.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.animation.Animation;
import android.widget.TextView;

import java.util.Collections;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.GamePlayerInfo;
import brisaria.brivonex.mobile.game.common.GameSql;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RandomIndexPicker;
import brisaria.brivonex.mobile.game.common.RequestFactory;

final class LotteryFlipAnimationListener
  implements Animation.AnimationListener
{
  final GameLotteryDrawActivity activity;
  /**
   * Negative, so LotteryFlipTask takes its 90-to-0 degree branch.
   */
  private final int flipCode = -3;
  private TextView textView;

  private LotteryFlipAnimationListener(GameLotteryDrawActivity paramGameLotteryDrawActivity, TextView paramTextView)
  {
    this.activity = paramGameLotteryDrawActivity;
    this.textView = paramTextView;
  }

  LotteryFlipAnimationListener(GameLotteryDrawActivity paramGameLotteryDrawActivity, TextView paramTextView, byte paramByte)
  {
    this(paramGameLotteryDrawActivity, paramTextView);
  }

  @Override
  public final void onAnimationEnd(Animation paramAnimation)
  {
    // the first card flipped draws the real prize; the others reveal the remaining ones
    if (this.activity.drawIndex.intValue() == 0)
    {
      new RandomIndexPicker();
      // The chosen prize is removed before the shuffle, so later cards cannot show it again. Its
      // first two characters must parse as an integer: a string starting "15" adds 15.
      int i = RandomIndexPicker.pickRandomIndex();
      String str = (String)this.activity.prizeList.get(i);
      this.activity.prizeList.remove(i);
      this.activity.flipCount = Integer.parseInt(str.substring(0, 2));
      GameLotteryDrawActivity.showCongratulations(this.activity);
      GamePlayerInfo localGamePlayerInfo = GameUtils.getPlayerState();
      localGamePlayerInfo.setBenevolence(localGamePlayerInfo.getBenevolence() + this.activity.flipCount);
      this.activity.helper.sendRequest(GameSql.updatePlayer(localGamePlayerInfo), this.activity.callBack);
      this.activity.helper.sendRequest(RequestFactory.getBenevolenceRequest("" + this.activity.flipCount, "2"), this.activity.callBack);
      this.textView.setBackgroundResource(R.drawable.game_draw_nopositive);
      this.textView.setText(str);
      this.textView.post(new LotteryFlipTask(this.activity, this.flipCode, this.textView));
      // Shuffling after the removal makes the other cards reveal the leftover prizes in random
      // order.
      Collections.shuffle(this.activity.prizeList);
    }
    else
    {
      this.textView.setBackgroundResource(R.drawable.game_draw_nopositive);
      // drawIndex 1, 2 and 3 read leftover indices 0, 1 and 2, so three entries must remain after
      // the first pick.
      this.textView.setText((CharSequence)this.activity.prizeList.get(this.activity.drawIndex.intValue() - 1));
      this.textView.post(new LotteryFlipTask(this.activity, this.flipCode, this.textView));
    }
    // Incremented after both branches, so only the very first flip takes the prize branch.
    this.activity.drawIndex = Integer.valueOf(1 + this.activity.drawIndex.intValue());
  }

  @Override
  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
