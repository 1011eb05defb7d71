/*
 * Runs a pick-one-card draw with four face-down cards. Tapping a card plays a coin sound and turns
 * that card with a 3D rotation. It saves the card's screen position and, after 600 ms, posts a
 * task to turn the other three. The card listeners are then removed and drawn is set, so only one
 * pick can be made. showCongratulations later places the congratulations text over the saved
 * position. Leaving before a card is picked shows a confirmation dialog (id 1100) instead of
 * finishing.
 */
package brisaria.brivonex.mobile.game.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.Rotate3dAnimation;

public class GameLotteryDrawActivity extends GameBaseActivity
{
  TextView drawImage1;
  TextView drawImage2;
  TextView drawImage3;
  TextView drawImage4;
  /**
   * drawIndex and flipCount are not read or written anywhere in this class.
   */
  Integer drawIndex = Integer.valueOf(0);
  List prizeList = null;
  private Handler handler = null;
  TextView congratulationsText = null;
  int flipCount = 0;
  /**
   * Screen position {x, y} of the picked card, filled in by flipPrize and read by
   * showCongratulations.
   */
  int[] location = null;
  /**
   * Set once a card has been picked; the back buttons use it to choose between finishing at once
   * and asking first.
   */
  private boolean drawn = false;
  public View.OnClickListener clickListener = new LotteryClickListener(this);
  Controller callBack = new LotteryNoopCallback(this);

  private void flipPrize(int paramInt)
  {
    // A new array each time; for an index outside 1 to 4 it stays {0, 0} and no card turns.
    this.location = new int[2];
    switch (paramInt)
    {
    case 1:
      flipCard(this.drawImage1);
      this.drawImage1.getLocationOnScreen(this.location);
      this.handler.postDelayed(new FlipCardsExceptFirstTask(this), 600L);
      break;
    case 2:
      flipCard(this.drawImage2);
      this.drawImage2.getLocationOnScreen(this.location);
      this.handler.postDelayed(new FlipCardsExceptSecondTask(this), 600L);
      break;
    case 3:
      flipCard(this.drawImage3);
      this.drawImage3.getLocationOnScreen(this.location);
      this.handler.postDelayed(new FlipCardsExceptThirdTask(this), 600L);
      break;
    case 4:
      flipCard(this.drawImage4);
      this.drawImage4.getLocationOnScreen(this.location);
      this.handler.postDelayed(new FlipCardsExceptFourthTask(this), 600L);
      break;
    default:
      break;
    }
    // Runs for every index, including an unknown one, so after the first tap no card responds and
    // drawn becomes true.
    this.drawImage1.setOnClickListener(null);
    this.drawImage2.setOnClickListener(null);
    this.drawImage3.setOnClickListener(null);
    this.drawImage4.setOnClickListener(null);
    this.drawn = true;
  }

  private void flipCard(TextView paramTextView)
  {
    // The pivot is the card's centre in its own pixels, e.g. a 160x240 card turns about (80, 120).
    float f1 = paramTextView.getWidth() / 2.0F;
    float f2 = paramTextView.getHeight() / 2.0F;
    // Turns only from 0 to 90 degrees, which leaves the card edge-on; fillAfter keeps it there
    // when the 500 ms run ends.
    Rotate3dAnimation localRotate3dAnimation = new Rotate3dAnimation(0.0F, 90.0F, f1, f2, true);
    localRotate3dAnimation.setDuration(500L);
    localRotate3dAnimation.setFillAfter(true);
    localRotate3dAnimation.setInterpolator(new AccelerateInterpolator());
    localRotate3dAnimation.setAnimationListener(new LotteryFlipAnimationListener(this, paramTextView, (byte) 0));
    paramTextView.startAnimation(localRotate3dAnimation);
  }

  /**
   * Static route to the private flipCard, for helper classes that get the activity passed in.
   */
  static void startFlip(GameLotteryDrawActivity paramActivity, TextView paramTextView)
  {
    paramActivity.flipCard(paramTextView);
  }

  // Places the congratulations text over the flipped card and scales it in
  static void showCongratulations(GameLotteryDrawActivity paramActivity)
  {
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    // Centres the text across the card and puts its middle a third of the way down, using
    // drawImage1's size. With location (100, 200), card 160x240 and text 80x40: left = 100 + 80 -
    // 40 = 140, top = 200 + 80 - 20 = 260.
    localLayoutParams.setMargins(paramActivity.location[0] + paramActivity.drawImage1.getWidth() / 2 - paramActivity.congratulationsText.getWidth() / 2,
        paramActivity.location[1] + paramActivity.drawImage1.getHeight() / 3 - paramActivity.congratulationsText.getHeight() / 2, 0, 0);
    paramActivity.congratulationsText.setLayoutParams(localLayoutParams);
    // Mode 1 is RELATIVE_TO_SELF, so the text grows from zero to full size about its own centre
    // over 800 ms and stays full size afterwards.
    ScaleAnimation localScaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
    localScaleAnimation.setDuration(800L);
    localScaleAnimation.setFillAfter(true);
    localScaleAnimation.setAnimationListener(new LotteryAnimationListener(paramActivity));
    paramActivity.congratulationsText.setAnimation(localScaleAnimation);
    localScaleAnimation.startNow();
  }

  @Override
  public void onClick(View paramView)
  {
    super.onClick(paramView);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.game_draw_layout);
    TextView localTextView1 = (TextView)findViewById(R.id.tv_game_draw_img1);
    this.drawImage1 = localTextView1;
    this.drawImage1.setBackgroundResource(R.drawable.game_draw_positive);
    this.drawImage1.setOnClickListener(this.clickListener);
    TextView localTextView2 = (TextView)findViewById(R.id.tv_game_draw_img2);
    this.drawImage2 = localTextView2;
    this.drawImage2.setBackgroundResource(R.drawable.game_draw_positive);
    this.drawImage2.setOnClickListener(this.clickListener);
    TextView localTextView3 = (TextView)findViewById(R.id.tv_game_draw_img3);
    this.drawImage3 = localTextView3;
    this.drawImage3.setBackgroundResource(R.drawable.game_draw_positive);
    this.drawImage3.setOnClickListener(this.clickListener);
    TextView localTextView4 = (TextView)findViewById(R.id.tv_game_draw_img4);
    this.drawImage4 = localTextView4;
    this.drawImage4.setBackgroundResource(R.drawable.game_draw_positive);
    this.drawImage4.setOnClickListener(this.clickListener);
    TextView localTextView5 = (TextView)findViewById(R.id.tv_game_draw_congratulations);
    this.congratulationsText = localTextView5;
    findViewById(R.id.btn_game_draw_back).setOnClickListener(this.clickListener);
    findViewById(R.id.btn_back_toSystem).setOnClickListener(this.clickListener);
    ArrayList localArrayList = new ArrayList();
    this.prizeList = localArrayList;
    this.prizeList.add("10爱心点");
    this.prizeList.add("20爱心点");
    this.prizeList.add("40爱心点");
    this.prizeList.add("90爱心点");
    // The handler is created here on the UI thread, and flipPrize posts the delayed flip of the
    // other cards through it.
    this.handler = new Handler();
  }

  @Override
  protected Dialog onCreateDialog(int paramInt)
  {
    switch (paramInt)
    {
    // Through Android's managed-dialog mechanism, showDialog(1100) builds this confirm-close
    // dialog the first time it is needed; OK and Cancel have their own listeners.
    case 1100:
      return new AlertDialog.Builder(this).setTitle(R.string.game_lottery_draw_closetiptitle)
          .setMessage(R.string.game_lottery_draw_closetipcontent)
          .setPositiveButton(R.string.game_common_ok, new LotteryFinishDialogListener(this))
          .setNegativeButton(R.string.game_common_cancel, new LotteryIgnoreDialogListener(this)).create();
    default:
      return super.onCreateDialog(paramInt);
    }
  }

  public void onViewClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.btn_back_toSystem:
    case R.id.btn_game_draw_back:
      // The enter sound plays on both back buttons before the drawn check, so it also plays when
      // only the dialog opens.
      playGameEnter();
      if (this.drawn)
      {
        simpleFinish();
        return;
      }
      showDialog(1100);
      return;
    case R.id.tv_game_draw_img1:
      // Each card plays the coin sound and then passes its position, 1 to 4, to flipPrize.
      playGameCoin();
      flipPrize(1);
      return;
    case R.id.tv_game_draw_img2:
      playGameCoin();
      flipPrize(2);
      return;
    case R.id.tv_game_draw_img3:
      playGameCoin();
      flipPrize(3);
      return;
    case R.id.tv_game_draw_img4:
      playGameCoin();
      flipPrize(4);
      return;
    default:
      return;
    }
  }
}
