/*
 * Shows the page reached after a challenge is answered correctly, with the player's avatar, the
 * correct answer and, depending on intent extras, lead or crown text, share hints and a
 * praise/step pair for the question. onCreate reads answerType, challengetype, questionId and
 * other extras, looks up any stored rating of the question to set discussStatus, and decides which
 * buttons get clickListener. onViewClick acts on those clicks: a rating disables both rating
 * buttons, floats a +1 or -1 tip and sends the assess request plus a local discussed record, while
 * other handled buttons end the page with result 1604. The back key sets 1604, or 1606 after
 * resetting the last game point when GameDataManager is not initialized.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image2.ImageShape;
import com.brivonex.mobile.database.CommonUtils;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.game.common.GameDataManager;
import brisaria.brivonex.mobile.game.common.GamePlayerInfo;
import brisaria.brivonex.mobile.game.common.GameSql;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RequestFactory;
import brisaria.brivonex.mobile.wxapi.WXEntryActivity;

//挑战成功页
public class GameChallengeSucessActivity extends GameBaseActivity
{
	TextView correctAnswerView = null;
	TextView floatTipView = null;
	private ImageView headerImage = null;
	
	private String questionId = null;
	/**
	 * 0 when no stored rating exists; 1 draws the lauded background, any other nonzero value the
	 * stamped one, matching the "1" and "2" codes that submitPraise stores.
	 */
	private int discussStatus = 0;
	
	private Button praiseButton2 = null;
	/**
	 * Read from the "answerType" extra with default 0; onCreate only tests it against zero to
	 * choose between layouts.
	 */
	public int answerType = 0;
	private Button praiseButton1 = null;
	private Button nextButton = null;
	private boolean isWinCrown = false;
	private Button shareButton = null;
	
	/**
	 * One listener instance is shared by every button wired in onCreate.
	 */
	public View.OnClickListener clickListener = new ChallengeSuccessClickListener(this);
	
	/**
	 * Moves floatTipView upward by 100 px while fading it out over 1500 ms. TranslateAnimation
	 * deltas are relative to the animated view, so the start is the target's screen offset from
	 * floatTipView plus a third of the target's width: target x=300, tip x=100, width 90 gives x
	 * delta 300-100+30=230 for both ends.
	 */
	private void startFloatAnimation(View target){
		int[] viewLocation = new int[2];
		target.getLocationOnScreen(viewLocation);
		int[] cutViewLocation = new int[2];
		floatTipView.getLocationOnScreen(cutViewLocation);
		
		// Passing true makes both child animations share the set's interpolator.
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				viewLocation[0] - cutViewLocation[0] + target.getWidth()/3, 
				viewLocation[0] - cutViewLocation[0] + target.getWidth()/3, 
				viewLocation[1] - cutViewLocation[1], 
				viewLocation[1] - cutViewLocation[1] - 100);
		translateAnimation.setDuration(1500);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(1500);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		// The end of the set is reported to HideAnimationListener.
		animationSet.setAnimationListener(new HideAnimationListener(this));
		floatTipView.setAnimation(animationSet);
		animationSet.startNow();
	}
	
	//按钮以中心放大的动画
	static void startScaleAnimation(GameChallengeSucessActivity activity, View target){
		// Grows the target from 1.0 to 1.2 about its centre (both pivots 0.5 of its own size) in
		// 400 ms; fillAfter keeps the enlarged size once it ends, and PulseAnimationListener
		// receives the end event with the target.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(400);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setAnimationListener(new PulseAnimationListener(activity, target));
		target.startAnimation(scaleAnimation);
	}
	
	//提交赞评价
	private void submitPraise(boolean appraise){
		// The assess request goes first, then the discussed record with "1" for praise or "2" for
		// step; both report to callbackbase, so it must be set before any call.
		helper.sendRequest(RequestFactory.getAssessRequest(questionId, appraise), callbackbase);
		if (appraise) {
			helper.sendRequest(GameSql.insertQuestionDiscussed(questionId, "1"), callbackbase);
		}else {
			helper.sendRequest(GameSql.insertQuestionDiscussed(questionId, "2"), callbackbase);
		}
	}
	
	static void finishWithNext(GameChallengeSucessActivity activity){
		// 1604 is also the result the back key sets when game data is initialized.
		activity.setResult(1604);
		activity.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.game_answerchallenge_sucess);
		
		// Assigned before any request is sent, because submitPraise and DelayedPostThread both
		// use callbackbase.
		callbackbase = new ChallengeSuccessCallback(this);
		
		praiseButton2 = (Button)findViewById(R.id.btn_game_answersuccess_praise_fun2);
		praiseButton2.setOnClickListener(clickListener);
		shareButton = (Button)findViewById(R.id.btn_game_answersucess_share);
		shareButton.setOnClickListener(clickListener);
		headerImage = (ImageView)findViewById(R.id.iv_game_answersucess_header);
		correctAnswerView = (TextView)findViewById(R.id.tv_game_answersucess_guanAns);
		floatTipView = (TextView)findViewById(R.id.tv_game_answersucess_float);
		praiseButton1 = (Button)findViewById(R.id.btn_game_answersuccess_praise_fun1);
		nextButton = (Button)findViewById(R.id.btn_game_answersuccess_praise_fun2);
		
		
		GamePlayerInfo playerInfo = GameUtils.getPlayerState();
		// The avatar is drawn rounded with a radius from BitmapUtils.scale(100).
		BitmapUtils.displayImageWithListener(headerImage, 
				playerInfo.getLargePhotoPicUrl(), ImageShape.rounded(BitmapUtils.scale(100)));
		
		Intent intent = getIntent();
		answerType = intent.getIntExtra("answerType", 0);
		String answer = intent.getStringExtra("currectAnswerStr");
		correctAnswerView.setText(answer);
		questionId = intent.getStringExtra("questionId");
		DataMap historyData = GameUtils.findGameQuestionDiscussed(questionId);
		// An empty lookup yields 0, which leaves the rating buttons clickable further down.
		discussStatus = CommonUtils.isEmpty(historyData) ? 0 : historyData.getInt("DISCUSS");
		
		int challengetype = intent.getIntExtra("challengetype", 0);
		// challengetype 2 hides the lead container; answerType 0 then shows the share tips, while
		// a nonzero answerType shows a tip text that reflects the stored rating.
		if (challengetype == 2) {
			findViewById(R.id.ll_game_answersucess_leadcontain).setVisibility(View.GONE);
			TextView appraiseTipView = (TextView)findViewById(R.id.tv_game_answersucess_appraise_tip);
			
			if (answerType == 0) {
				boolean isHelpSucess = intent.getBooleanExtra("isHelpSucess", false);
				if (isHelpSucess) {
					((TextView)findViewById(R.id.tv_game_answercurect_tip)).setText(getString(R.string.game_answerchallenge_sucess_correcttip));
				}
				appraiseTipView.setText(R.string.game_answerchallenge_sucess_share1_tip);
				TextView appraiseShareTipView = (TextView)findViewById(R.id.tv_game_answersucess_appraise_share_tip);
				appraiseShareTipView.setText(R.string.game_answerchallenge_sucess_share2_tip);
				appraiseShareTipView.setVisibility(View.VISIBLE);
				
				// When a rating is already stored praiseButton1 only shows it and gets no
				// listener, so it cannot be pressed again.
				if (discussStatus != 0) {
					if (discussStatus == 1) {
						praiseButton1.setBackgroundResource(R.drawable.game_answer_correctanswer_lauded);
					}else {
						praiseButton1.setBackgroundResource(R.drawable.game_answer_correctanswer_stamped);
					}
					if (answerType != 0) {
						nextButton.setBackgroundResource(R.drawable.game_answersucess_back_selector);
					}else {
						nextButton.setBackgroundResource(R.drawable.game_answersucess_next_selector);
					}
				}else {
					praiseButton1.setOnClickListener(clickListener);
				}
			}else {
				if (discussStatus != 0) {
					if (discussStatus == 1) {
						appraiseTipView.setText(R.string.game_answer_sucess_interestingtip_praiseed);
						praiseButton1.setBackgroundResource(R.drawable.game_answer_correctanswer_lauded);
					} else {
						appraiseTipView.setText(R.string.game_answer_sucess_interestingtip_steped);
						praiseButton1.setBackgroundResource(R.drawable.game_answer_correctanswer_stamped);
					}
					if (answerType != 0) {
						nextButton.setBackgroundResource(R.drawable.game_answersucess_back_selector);
					} else {
						nextButton.setBackgroundResource(R.drawable.game_answersucess_next_selector);
					}
				}else {
					// Only when unrated does the tip invite a rating, and only then is
					// praiseButton1 wired.
					if (answerType != 0) {
						appraiseTipView.setText(R.string.game_answer_sucess_interestingtip_discussed);
					}
					praiseButton1.setOnClickListener(clickListener);
				}
			}
		}else {
			// Any other challengetype with a nonzero answerType gets the same layout as the
			// challengetype 2 nonzero case.
			if (answerType != 0) {
				findViewById(R.id.ll_game_answersucess_leadcontain).setVisibility(View.GONE);
				TextView appraiseTipView = (TextView)findViewById(R.id.tv_game_answersucess_appraise_tip);
				if (discussStatus != 0) {
					if (discussStatus == 1) {
						appraiseTipView.setText(R.string.game_answer_sucess_interestingtip_praiseed);
						praiseButton1.setBackgroundResource(R.drawable.game_answer_correctanswer_lauded);
					} else {
						appraiseTipView.setText(R.string.game_answer_sucess_interestingtip_steped);
						praiseButton1.setBackgroundResource(R.drawable.game_answer_correctanswer_stamped);
					}
					if (answerType != 0) {
						nextButton.setBackgroundResource(R.drawable.game_answersucess_back_selector);
					} else {
						nextButton.setBackgroundResource(R.drawable.game_answersucess_next_selector);
					}
				}else {
					if (answerType != 0) {
						appraiseTipView.setText(R.string.game_answer_sucess_interestingtip_discussed);
					}
					praiseButton1.setOnClickListener(clickListener);
				}
			}else {
				// isWinCrown is only set on this path, so the crowned share type in onViewClick
				// can only be chosen from here.
				isWinCrown = intent.getBooleanExtra("isWinCrown", false);
				if (isWinCrown) {
					findViewById(R.id.iv_game_header_crown).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.tv_game_answersucess_leadcount)).setText(R.string.game_answerchallenge_sucess_leadtiped);
					((TextView)findViewById(R.id.tv_game_answersucess_appraise_tip)).setText(R.string.game_answerchallenge_sucess_tip);
					shareButton.setBackgroundResource(R.drawable.game_answersucess_xuanyaoshare_selector);
					GamePlayerInfo state = GameUtils.getPlayerState();
					// Winning the crown marks the shared player state as crowned and resets its
					// no-challenge count to 0.
					state.setCrowned(true);
					state.setNoChallengeNum(0);
				}else {
					// The remainderNum extra is inserted into the lead tip format string.
					String num = intent.getStringExtra("remainderNum");
					((TextView)findViewById(R.id.tv_game_answersucess_leadcount)).setText(getString(R.string.game_answerchallenge_sucess_leadtip, num));
					((TextView)findViewById(R.id.tv_game_answersucess_appraise_tip)).setText(R.string.game_answerchallenge_sucess_share1_tip);
					TextView appraiseShareTipView = (TextView)findViewById(R.id.tv_game_answersucess_appraise_share_tip);
					appraiseShareTipView.setText(R.string.game_answerchallenge_sucess_share2_tip);
					appraiseShareTipView.setVisibility(View.VISIBLE);
				}
				
				boolean isHelpSucess = intent.getBooleanExtra("isHelpSucess", false);
				if (isHelpSucess) {
					((TextView)findViewById(R.id.tv_game_answercurect_tip)).setText(getString(R.string.game_answerchallenge_sucess_correcttip));
				}
				
				if (discussStatus != 0) {
					if (discussStatus == 1) {
						praiseButton1.setBackgroundResource(R.drawable.game_answer_correctanswer_lauded);
					}else {
						praiseButton1.setBackgroundResource(R.drawable.game_answer_correctanswer_stamped);
					}
					if (answerType != 0) {
						nextButton.setBackgroundResource(R.drawable.game_answersucess_back_selector);
					}else {
						nextButton.setBackgroundResource(R.drawable.game_answersucess_next_selector);
					}
				}else {
					praiseButton1.setOnClickListener(clickListener);
				}
			}
		}
		
		// nextButton is wired on every path, whatever the stored rating.
		nextButton.setOnClickListener(clickListener);
		
		// Started only after every view and field above has been assigned.
		new DelayedPostThread(this).start();
	}
	
	//返回键：按游戏数据状态设置结果并关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bRet = false;
		// Only the first back event (repeat count 0) is consumed; repeats and other keys go to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			// With uninitialized game data the last game point index is reset to 0 and result 1606
			// is returned instead of 1604.
			if (!GameDataManager.getInstance().initialized) {
				GameUtils.getPlayerState().setLastGamePointIndex(0);
				setResult(1606);
				finish();
			}else {
				setResult(1604);
				finish();
			}
			bRet = true;
		}
		else
		{
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
	
	
	public void onViewClick(View v) {
		// The enter sound plays for every click, even ids that fall to default.
		playGameEnter();
		
		switch (v.getId()) {
		case R.id.btn_game_answersuccess_praise_fun1:
			// Both rating buttons are disabled at once so only one rating can be sent from this
			// page.
			praiseButton1.setEnabled(false);
			nextButton.setEnabled(false);
			floatTipView.setText("+1");
			floatTipView.setTextColor(getApplication().getResources().getColorStateList(R.color.c_ff3818));
			startFloatAnimation(praiseButton1);
			submitPraise(true);
			return;
		case R.id.btn_game_answersuccess_praise_fun2:
			// The fun2 id serves two roles: with a stored rating it breaks out to finish with
			// 1604, otherwise it is the step rating that floats -1.
			if (discussStatus != 0) {
				break;
			}
			praiseButton1.setEnabled(false);
			nextButton.setEnabled(false);
			floatTipView.setText("-1");
			floatTipView.setTextColor(getApplication().getResources().getColorStateList(R.color.c_63aaf8));
			startFloatAnimation(nextButton);
			submitPraise(false);
			return;
		case R.id.btn_game_answersucess_share:
			// The launch intent, with the extras it already carries, is extended with share flags
			// and handed to simpleStartActivity.
			Intent intent = getIntent();
			intent.putExtra("isFromGuaqia", false);
			intent.putExtra("isFromUserself", false);
			if (isWinCrown) {
				intent.putExtra("gameShareType", "gameShareType_challengesucesscrown");
			}else {
				intent.putExtra("gameShareType", "gameShareType_challengesucess");
			}
			simpleStartActivity(WXEntryActivity.class, intent);
			return;
		case R.id.btn_game_answersucess_newnext:
			// A logged-out user gets the login dialog and the page stays open; otherwise the break
			// leads to finishing with 1604.
			if (!AppState.getUser().isLoggedIn()) {
				showGameLoginDialog();
				return;
			}
			break;
		// Unhandled ids return without finishing.
		default:
			return;
		}
		// Reached only from the cases that break out of the switch.
		setResult(1604);
		finish();
	}
}
