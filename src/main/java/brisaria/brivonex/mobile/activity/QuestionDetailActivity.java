/*
 * Shows one question with its asker, its answers and the people matched to it, and lets the user
 * answer, filter, rate answers and ask follow-ups. onCreate reads the question id from the
 * launching intent, routes every tap through one shared clickListener and sends the detail
 * request. bindQuestionDetail takes a detail response and fills the header, sets flags such as
 * isMine, canAnswer and hasMorePages, draws the first answer page through renderAnswers and sends
 * a similar-question request once. Later loads go through loadAnswers, loadNextPage,
 * appraiseAnswer and transferOutTime, each tagged with a numeric request code that pairs with a
 * loading view registered through resultCallback.setView. Answers and matched people are two tabs,
 * mirrored in a floating title bar that appears once the page scrolls past the top bar, and
 * results from the answer and filter screens come back through onActivityResult.
 */
package brisaria.brivonex.mobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleLoadingView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.question.QuestionDetailRefreshController;
import brisaria.brivonex.mobile.activity.question.UserQuestinsActivtiy;
import brisaria.brivonex.mobile.activity.wmq.WaitmeAnswerAllActivity;
import brisaria.brivonex.mobile.adapter.DataAdapter;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.dialog.LevelIconUtils;
import brisaria.brivonex.mobile.constant.StatEvent;
import brisaria.brivonex.mobile.constant.UserField;
import brisaria.brivonex.mobile.holder.QuestionDetailViewHolder;
import brisaria.brivonex.mobile.holder.TopBarViewHolder;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.PeopleFilter;
import brisaria.brivonex.mobile.services.RequestBuilder;
import brisaria.brivonex.mobile.view.RoundProgressBar;

/**
 * 问题详细界面Activity
 */
public class QuestionDetailActivity extends BaseBrisariaActivity {

	/**
	 * Holder for the top bar's back, home and title views; onCreate hides its menu button and
	 * wires back and home to clickListener.
	 */
	private TopBarViewHolder headerViews = null;
	/**
	 * Holder for the page's views. bindQuestionDetail and renderAnswers write into it, so onCreate
	 * must create it before any response is handled.
	 */
	QuestionDetailViewHolder detailViews = null;
	/**
	 * 提示指定的人答题显示View
	 */
	TextView tipView = null;

	/**
	 * Answer-list filter. It starts as ALL, which makes onCreate send the full detail request.
	 * loadAnswers and the filter screen's result replace it, and loadNextPage sends its label, so
	 * later pages keep the same filter.
	 */
	PeopleFilter filterType = PeopleFilter.ALL;

	/**
	 * Request code of the last answer-list load. loadAnswers overwrites it and refreshAnswers
	 * reuses it, so a refresh repeats the last filter under the same code.
	 */
	int pageRequestId = 8805;

	/**
	 * Page number last received. It is set from "currentPageNum" only when a full page of 15
	 * arrives, and loadNextPage asks for this value plus one.
	 */
	int currentPage = 0;

	/**
	 * 问题是否为本人所发
	 */
	boolean isMine = false;

	/**
	 * Becomes true when the current user's own answer turns up while firstLoad is true.
	 * onViewClick then skips the answer-quota check, and onActivityResult does not lower the quota
	 * after a new answer.
	 */
	boolean hasOwnAnswer = false;

	/**
	 * 答题后设置答题成功
	 */
	boolean justAnswered = false;

	/**
	 * 标记为第一次
	 */
	boolean firstLoad = true;

	/**
	 * Copied from the "CANANSWER" field for non-askers. When it is false, tapping the answer bar
	 * shows the sliding hint instead of opening the answer screen, except for the two qdType
	 * values that onViewClick checks.
	 */
	boolean canAnswer = true;

	/**
	 * Decides whether loadNextPage may send a request. onCreate clears it, a page of exactly 15
	 * answers sets it, and loadNextPage clears it before sending, so repeated calls send at most
	 * one request.
	 */
	boolean hasMorePages = true;

	/**
	 * 是否可以刷新回答列表
	 */
	boolean answersEnabled = true;

	/**
	 * False while the answer tab is shown and true while the matched-people tab is. refreshAnswers
	 * and loadNextPage return early while it is true.
	 */
	private boolean showingAnswers = true;

	/**
	 * 启动页面传递的求助标记
	 */
	boolean isHelpGroup = false;

	/**
	 * scroll Y轴的坐标
	 */
	float scrollY = 0f;
	/**
	 * 问题类型
	 */
	String qdType = "";

	/**
	 * 是否已请求相似问题
	 */
	boolean matchLoaded = false;

	/**
	 * Guards showMatchProgress, so the match rows are added to the list only on its first call.
	 */
	boolean matchShown = false;

	/**
	 * Removed from the handler when the user leaves through back or home, so it cannot fire after
	 * that tap.
	 */
	Runnable pendingRunnable = null;

	int unusedCounter = 1;

	/**
	 * 记录回答总数
	 */
	int totalAnswers = 0;

	/**
	 * Duration in milliseconds passed to every showToast call in this class.
	 */
	int toastDuration = 1000;

	SimpleLoadingView loadingView = null;

	/**
	 * Raw answer maps from all loaded pages. appendAnswers grows it, reloadAnswerList redraws it,
	 * and getAnswerCount reports its size.
	 */
	List answerList = null;

	/**
	 * Matched users from the detail response, shown as photos in the completion grid.
	 */
	List matchUsers = null;

	List unusedList = null;

	/**
	 * Similar questions. showSimilarQuestions only reads this list; none of the methods here
	 * assign it.
	 */
	List simpleList = null;

	/**
	 * 悬浮的标签栏
	 */
	LinearLayout floatTitleBar = null;
	
	/**
	 * Top bar whose height is the scroll threshold in updateFloatVisibility.
	 */
	private LinearLayout topBar = null;

	/**
	 * Pull-to-refresh controller built in onCreate over the question container, header and footer.
	 */
	QuestionDetailRefreshController questionHelper = null;

	/**
	 * One callback handles the reply to every request sent here. It is built with the activity,
	 * and setView calls register a loading view per request code on it.
	 */
	Controller resultCallback = new QuestionDetailCallback(this);

	/**
	 * Loading dialog that onCreate registers for several request codes.
	 */
	Dialog loadingDialog;

	Button leftButton;

	Button rightButton;

	/**
	 * Application resources, used for the tab icons and colours in the two tab methods.
	 */
	Resources resources;

	/**
	 * Question id from the launching intent, sent with every request in this class.
	 */
	String questionId;

	/**
	 * 点击事件监听对象
	 */
	public View.OnClickListener clickListener = new QuestionDetailViewClickListener(
			this);

	/**
	 * 设置已评价按钮的文字并显示
	 */
	static void showAppraisedButton(Button button, int textRes) {
		button.setText(textRes);
		// Removing the listener turns the button into a plain label, so tapping it after a rating
		// does nothing.
		button.setOnClickListener(null);
		button.setVisibility(View.VISIBLE);
	}

	/**
	 * Adds one row per answer map to answersListLayout without clearing it first; callers that
	 * redraw clear the layout themselves. Rows with no "user" map are skipped, and so are other
	 * users' rows whose status is SELF_ONLY or INIT. An empty or null list adds nothing.
	 */
	private void renderAnswers(List answers) {
		if (!CommonUtils.isEmpty(answers)) {
			int answersSize = answers.size();
			for (int i = 0; i < answersSize; i++) {
				DataMap answer = (DataMap) answers.get(i);
				DataMap userMap = answer.getChildMap("user");
				if (CommonUtils.isEmpty(userMap)) {
					continue;
				}
				String nickName;
				String userId = userMap.getString(UserField.id.toString());
				// The current user's id is compared with the answer's user id; a null id in the
				// map gives false, not an error.
				boolean isSelf = AppState.getUser().getUserId().equals(
						userId);
				// This check runs only while firstLoad is true. bindQuestionDetail clears that
				// flag after the first render, so rows added by later pages never set
				// hasOwnAnswer.
				if (firstLoad && !hasOwnAnswer && isSelf) {// 检测当前用户是否已经回答过
					hasOwnAnswer = isSelf;
				}
				String answerStatus = answer.getString("answerStatus");
				// Example: another user's answer with status "init" is skipped because case is
				// ignored, while the current user's own SELF_ONLY answer is still drawn.
				if (!isSelf
						&& ("SELF_ONLY".equalsIgnoreCase(answerStatus) || "INIT"
								.equalsIgnoreCase(answerStatus))) {
					continue;// 不是自己的，且应为SELF_ONLY
								// 则没有显示的权限。
				}
				View answerView = LayoutInflater.from(this).inflate(
						R.layout.question_details_al_info_v34, null);
				ImageView userImage = (ImageView) answerView
						.findViewById(R.id.avatar_info_img);
				ImageView userLevel = (ImageView) answerView
						.findViewById(R.id.avatar_info_mark);
				TextView nameView = (TextView) answerView
						.findViewById(R.id.avatar_info_name);
				// An "anon" value of "Y" marks the answer as anonymous; it changes the avatar, the
				// badge and the click handlers below.
				boolean isAnonymity = answer.valueEquals("anon", "Y");
				if (isSelf) {
					// The user's own row always shows the "me" label and their real photo, even
					// when the answer is anonymous. The anonymous badge is added so the user can
					// see how others see it.
					nameView.setText(R.string.l_qd_user_me_name);
				} else {
					nickName = userMap.getString("weiboNickName");
					if (CommonUtils.isEmpty((Object) nickName)) {
						nickName = "";
					}
					nameView.setText(brisaria.brivonex.mobile.common.CommonUtils
							.truncateText(nickName));
					// For another user's anonymous answer the name gets no click listener, so the
					// row gives no way into that user's profile.
					if (!isAnonymity) {
						nameView.setOnClickListener(new ShareUrlClickListener(
								this, userId));
					}
				}
				if (isSelf) {
					BitmapUtils.displayImageWithListener(userImage, userMap
							.getString("largePhotoPicURL"), ImageShape
							.rounded(7.0F));
					userImage.setOnClickListener(new PersonInfoClickListener2(
							this));
					if (isAnonymity) {
						answerView.findViewById(R.id.question_anonimag)
								.setVisibility(View.VISIBLE);
					}
				} else {
					// For another user's anonymous answer the placeholder image and the badge are
					// shown, and the avatar gets no listener.
					if (isAnonymity) {
						userImage.setImageResource(R.drawable.anon_user_img);
						answerView.findViewById(R.id.question_anonimag)
								.setVisibility(View.VISIBLE);
					} else {
						BitmapUtils.displayImageWithListener(userImage, userMap
								.getString("largePhotoPicURL"), ImageShape
								.rounded(7.0F));
						userImage
								.setOnClickListener(new ShareUrlClickListener2(
										this, userId));
					}
				}
				LevelIconUtils.setLevelIcon(userLevel,
						userMap.getString("verifiedType"), userMap
								.getString("WEIBOTYPE"));
				TextView answerTime = (TextView) answerView
						.findViewById(R.id.answer_time);
				TextView tvContent = (TextView) answerView
						.findViewById(R.id.tv_content);
				answerTime.setText(answer.getString("timeClient"));
				//处理答题被锁定的情况
				if("BLOCKED".equalsIgnoreCase(answerStatus)|| "DELETE".equalsIgnoreCase(answerStatus)){
					tvContent.setText(R.string.l_qd_ps_blocked_tip);
				}else{
					tvContent.setText(answer.getString("content"));
				// 处理答案中存在的图片信息
				DataMap attachFileMap = answer.getChildMap("pic");
				// The picture shows only when the map has a non-empty "sPicId", the small image;
				// tapping it opens the id in "bPicId".
				if (!CommonUtils.isEmpty(attachFileMap)) {
					String attachType1 = attachFileMap.getString("sPicId");
					if (!CommonUtils.isEmpty((Object) attachType1)) {
						ImageView picView = (ImageView) answerView
								.findViewById(R.id.iv_qd_al_contentpic);
						picView.setVisibility(View.VISIBLE);
						BitmapUtils.displayImage(picView, attachType1);
						String originalPic = attachFileMap.getString("bPicId");
						picView.setOnClickListener(new ImageScaleClickListener(
								this, originalPic));
					}
				}

				Button appraiseGoodButton = (Button) answerView
						.findViewById(R.id.btn_appraise_a);
				Button appraiseBedButton = (Button) answerView
						.findViewById(R.id.btn_appraise_b);
				Button appraiseNiceButton = (Button) answerView
						.findViewById(R.id.btn_appraise_c);
				/**
				 * 已经评价过的button
				 */
				Button appraisedButton = (Button) answerView
						.findViewById(R.id.btn_appraise_yiping);
				/**
				 * 追问按钮
				 */
				Button askAgainButton = (Button) answerView
						.findViewById(R.id.btn_asked);

				int subQuestNum = answer.getInt("subQuestNum");
				// 答案的编号
				String answerId = answer.getString("id");
				String audioUrl = answer.getString("audioUrl");
					LinearLayout voiceLayout = (LinearLayout) answerView
							.findViewById(R.id.ll_wmq_voicecontainer);
					
					// The voice box is hidden when there is no audio URL. Otherwise "SOUNDLENGTH"
					// is shown with a trailing quote mark, so 12 reads 12", and the progress ring
					// gets a player listener holding that length and URL.
					if(CommonUtils.isEmpty((Object) audioUrl)){
						voiceLayout.setVisibility(View.GONE);
					}else{
					int soundLength = answer.getInt("SOUNDLENGTH");
					voiceLayout.setVisibility(View.VISIBLE);
					TextView voiceTip = (TextView) voiceLayout
							.findViewById(R.id.iv_qd_al_voice_tip);
					voiceTip.setText(soundLength + "\"");
					RoundProgressBar roundProgressBar = (RoundProgressBar)voiceLayout
					.findViewById(R.id.rpb_qd_voiceimg);
					View.OnClickListener voicePlayListener = new VoicePlayClickListener(
							this, soundLength, roundProgressBar, audioUrl);
					roundProgressBar.setOnClickListener(voicePlayListener);
				}
				String poiName = answer.getString("poiInfo");
				// The location row stays in its layout state unless "poiInfo" is non-empty.
				if (!CommonUtils.isEmpty((Object) poiName)) {
					RelativeLayout locationLayout = (RelativeLayout) answerView
							.findViewById(R.id.rl_qd_al_poicontain);
					TextView poiText = (TextView) answerView
							.findViewById(R.id.tv_qd_al_poi);
					locationLayout.setVisibility(View.VISIBLE);
					poiText.setText(poiName);
				}
				// What the asker sees depends on "APPRAISETYPE". An empty value shows three rating
				// buttons with the first set of listeners. POSITIVE, MODERATE, NEGATIVE and
				// DEFAULT_POSITIVE each hide the buttons and show a fixed label. Any other
				// non-empty value shows the buttons again with the second set of listeners. On
				// someone else's question only the label for a known value can show.
				String appraiseType = answer.getString("APPRAISETYPE");
				// 检查回答的类型是自己的还是别人的
				if (isMine) {// 是自己的问题
					if (CommonUtils.isEmpty((Object) appraiseType)) {// 未评价过
						appraiseGoodButton.setVisibility(View.VISIBLE);
						appraiseBedButton.setVisibility(View.VISIBLE);
						appraiseNiceButton.setVisibility(View.VISIBLE);
						// Each rating listener gets the answer id and all four buttons of this
						// row, including the label button that showAppraisedButton can fill.
						appraiseGoodButton
								.setOnClickListener(new AppraiseGoodClickListener(
										this, answerId, appraiseGoodButton,
										appraiseBedButton, appraiseNiceButton,
										appraisedButton));
						appraiseBedButton
								.setOnClickListener(new AppraiseBadClickListener(
										this, answerId, appraiseGoodButton,
										appraiseBedButton, appraiseNiceButton,
										appraisedButton));
						appraiseNiceButton
								.setOnClickListener(new AppraiseNeutralClickListener(
										this, answerId, appraiseGoodButton,
										appraiseBedButton, appraiseNiceButton,
										appraisedButton));
					} else {
						appraiseGoodButton.setVisibility(View.GONE);
						appraiseBedButton.setVisibility(View.GONE);
						appraiseNiceButton.setVisibility(View.GONE);
						if (appraiseType.equals("POSITIVE")) {// 好评
							appraisedButton.setText(R.string.l_qd_al_appraise_a_yiping);
							appraisedButton.setOnClickListener(null);
							appraisedButton.setVisibility(View.VISIBLE);
							appraisedButton
									.setBackgroundResource(R.drawable.appraise_yishe);
						} else if (appraiseType
								.equals("MODERATE")) {// 中评
							appraisedButton.setText(R.string.l_qd_al_appraise_b_yiping);
							appraisedButton.setOnClickListener(null);// 点击事件为空
							appraisedButton.setVisibility(View.VISIBLE);
							appraisedButton
									.setBackgroundResource(R.drawable.appraise_yishe);
						} else if (appraiseType
								.equals("NEGATIVE")) {// 差评
							appraisedButton.setText(R.string.l_qd_al_appraise_c_yiping);
							appraisedButton.setOnClickListener(null);
							appraisedButton.setVisibility(View.VISIBLE);
							appraisedButton
									.setBackgroundResource(R.drawable.appraise_yishe);
						}else if(appraiseType.equals("DEFAULT_POSITIVE")){//系统默认好评
							appraisedButton.setText(R.string.l_qd_al_appraise_m_yiping);
							appraisedButton.setOnClickListener(null);
							appraisedButton.setVisibility(View.VISIBLE);
							appraisedButton
									.setBackgroundResource(R.drawable.appraise_yishe_system);
						} else {
							appraiseGoodButton.setVisibility(View.VISIBLE);
							appraiseBedButton.setVisibility(View.VISIBLE);
							appraiseNiceButton.setVisibility(View.VISIBLE);
							appraiseGoodButton
									.setOnClickListener(new AppraiseGoodClickListener2(
											this, answerId,
											appraiseGoodButton,
											appraiseBedButton,
											appraiseNiceButton, appraisedButton));
							appraiseBedButton
									.setOnClickListener(new AppraiseBadClickListener2(
											this, answerId,
											appraiseGoodButton,
											appraiseBedButton,
											appraiseNiceButton, appraisedButton));
							appraiseNiceButton
									.setOnClickListener(new AppraiseNeutralClickListener2(
											this, answerId,
											appraiseGoodButton,
											appraiseBedButton,
											appraiseNiceButton, appraisedButton));
						}
					}
					// 追问数量
					askAgainButton.setText(getString(R.string.l_qd_as_asked_asked, (subQuestNum == 0)?"":((subQuestNum > 99) ? "99+" : subQuestNum)));
					// The label above writes the follow-up count as text: 0 leaves the count
					// empty, 7 gives 7 and 150 gives 99+. On the asker's own question the
					// follow-up button always shows.
					askAgainButton.setVisibility(View.VISIBLE);
					askAgainButton
					.setOnClickListener(new AppendQuestionClickListener(
							this, answerId));
					// Adviser answers show their "category" value in the extra tag under the
					// avatar; other answers leave that tag in its layout state.
					boolean isAdviser = answer.getBoolean("adviser");
					if(isAdviser){
						TextView adviserText = (TextView)answerView.findViewById(R.id.avatar_info_adviser);
						adviserText.setVisibility(View.VISIBLE);
						String adviserCategory = answer.getString("category");
						adviserText.setText(adviserCategory + "");
					}
				} else {// 是别人的问题
					if (!CommonUtils.isEmpty((Object) appraiseType)) {
						if (appraiseType.equals("POSITIVE")) {// 好评
							appraisedButton.setText(R.string.l_qd_al_appraise_a_yiping);
							appraisedButton.setOnClickListener(null);
							appraisedButton.setVisibility(View.VISIBLE);
							appraisedButton
									.setBackgroundResource(R.drawable.appraise_yishe);
						} else if (appraiseType
								.equals("MODERATE")) {// 中评
							appraisedButton.setText(R.string.l_qd_al_appraise_b_yiping);
							appraisedButton.setOnClickListener(null);// 点击事件为空
							appraisedButton.setVisibility(View.VISIBLE);
							appraisedButton
									.setBackgroundResource(R.drawable.appraise_yishe);
						} else if (appraiseType
								.equals("NEGATIVE")) {// 差评
							appraisedButton.setText(R.string.l_qd_al_appraise_c_yiping);
							appraisedButton.setOnClickListener(null);
							appraisedButton.setVisibility(View.VISIBLE);
							appraisedButton
									.setBackgroundResource(R.drawable.appraise_yishe);
						}else if(appraiseType.equals("DEFAULT_POSITIVE")){//系统默认好评
							appraisedButton.setText(R.string.l_qd_al_appraise_m_yiping);
							appraisedButton.setOnClickListener(null);
							appraisedButton.setVisibility(View.VISIBLE);
							appraisedButton
									.setBackgroundResource(R.drawable.appraise_yishe_system);
						}
					}
					// On someone else's question the three rating buttons are always hidden,
					// whatever the rating.
					appraiseGoodButton.setVisibility(View.GONE);
					appraiseBedButton.setVisibility(View.GONE);
					appraiseNiceButton.setVisibility(View.GONE);

					// 同样的问题下，若自己已经回答
					if (isSelf) {
						if (subQuestNum > 0) {
							askAgainButton.setVisibility(View.VISIBLE);
							askAgainButton.setText(getString(R.string.l_qd_as_asked_asked,subQuestNum > 99?"99+":String.valueOf(subQuestNum)));
							askAgainButton.setVisibility(View.VISIBLE);
							askAgainButton
							.setOnClickListener(new AppendQuestionClickListener2(
									this, answerId));
						}
					}
				}
				}
				
				// Every row that got past the filters, blocked ones included, is added full width
				// with a 20-pixel gap below.
				LinearLayout.LayoutParams fllp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				fllp.setMargins(0, 0, 0, 20);
				answerView.setLayoutParams(fllp);
				detailViews.answersListLayout.addView(answerView);
			}
		}
	}

	/**
	 * 页面点击事件处理
	 */
	static void onViewClick(QuestionDetailActivity activity, View view) {
		// Handles taps from the shared clickListener by view id. The method is static, so the
		// activity comes in as a parameter.
		switch (view.getId()) {
		case R.id.ib_home_back:
			activity.handler.removeCallbacks(activity.pendingRunnable);
			// If the user has just answered and had no earlier answer, the page finishes with
			// result code 8900 and the launching intent. Otherwise it finishes with no result.
			if (activity.justAnswered && !activity.hasOwnAnswer) {
				activity.simpleFinish(8900, activity.getIntent());
				break;
			}
			activity.simpleFinish();
			break;
		case R.id.top_button_right:
			activity.handler.removeCallbacks(activity.pendingRunnable);
			activity.goHome();
			break;
		case R.id.ll_qd_bottom:
		case R.id.iv_answer_voice: {
			// The hint shows only when answering is barred and qdType is neither "wmqquestion" nor
			// "answerquestion". For those two types canAnswer is ignored.
			if (!"wmqquestion".equals(activity.qdType)
					&& !"answerquestion".equals(activity.qdType)
					&& !activity.canAnswer) {
				// 不能回答时，以动画显示提示
				View hintView = activity.findViewById(R.id.tv_answer_hints);
				// The hint slides down from one hint height above into place over 1500 ms. With
				// one reverse repeat it then slides back up, about 3 seconds in all.
				TranslateAnimation animation = new TranslateAnimation(0.0F,
						0.0F, -hintView.getHeight(), 0.0F);
				animation.setDuration(1500L);
				animation.setRepeatCount(1);
				animation.setRepeatMode(TranslateAnimation.REVERSE);
				animation.setAnimationListener(new ViewVisibilityAnimationListener(
						activity, hintView));
				hintView.setAnimation(animation);
				animation.startNow();
				hintView.setVisibility(View.VISIBLE);
				break;
			}
			// Quota check: outside a help group, a user with no earlier answer and with
			// AppState.answerCount at 0 or below gets a toast instead of the answer screen.
			if (!activity.isHelpGroup && !activity.hasOwnAnswer
					&& AppState.answerCount <= 0) {
				activity.showToast(R.string.l_wmq_overAnswer,
						activity.toastDuration);
				break;
			}
			// Request code 8860 brings the answer screen's result back to onActivityResult. A tap
			// on the voice icon also adds "isAudio".
			Intent intent = new Intent();
			intent.putExtra("questionId", activity.questionId);
			if (view.getId() == R.id.iv_answer_voice) {
				intent.putExtra("isAudio", true);
			}
			activity.simpleStartActivityForResult(AnswerQuestionActivity.class,
					8860, intent);
			break;
		}
		case R.id.btn_qd_filter: {
			// Opens the filter dialog with the current filter and the asker flag; its result comes
			// back under 8850.
			Intent intent = new Intent();
			intent.putExtra("filterType", activity.filterType);
			intent.putExtra("isMine", activity.isMine);
			activity.simpleStartActivityForResult(
					QuestionDetailDialogActivity.class, 8850, intent);
			break;
		}
		case R.id.rl_qd_problemstate:
			activity.showMatchList();
			break;
		case R.id.rl_qd_answerlist:
			activity.showAnswerList();
			break;
		case R.id.btn_asked_question: {
			Intent intent = new Intent();
			intent.putExtra("person_ishomestart", false);
			activity.simpleStartActivity(UserQuestinsActivtiy.class, intent);
			break;
		}
		case R.id.btn_help_other: {
			Intent intent = new Intent();
			intent.putExtra("wmq_ishomestart", false);
			activity.simpleStartActivity(WaitmeAnswerAllActivity.class, intent);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 显示问题详情数据
	 */
	static void bindQuestionDetail(QuestionDetailActivity activity,
			DataMap result) {
		// Everything is read from the response's "data" child map. isMine is set here and
		// renderAnswers and the filter dialog read it, so it must be set before the answers are
		// drawn below.
		DataMap data = result.getChildMap("data");
		DataMap user = data.getChildMap("user");
		// If the user map is missing, an error toast shows and finish is called, but the rest of
		// this method still runs on the same data.
		if (!CommonUtils.isEmpty(user)) {
			String userId = user.getString(UserField.id.toString());
			activity.isMine = userId.equals(AppState.getUser().getUserId());
			if (!activity.isMine) {
				String nickName = user.getString(UserField.weiboNickName
						.toString());
				if (!CommonUtils.isEmpty((Object) nickName)) {
					activity.detailViews.nameText
							.setText(brisaria.brivonex.mobile.common.CommonUtils
									.truncateText(nickName));
				} else {
					activity.detailViews.nameText
							.setText(R.string.l_qd_user_noname);
				}
			} else {
				activity.detailViews.nameText
						.setText(R.string.l_qd_user_me_name);
			}
			// For an anonymous question, other users see the placeholder image and the asker sees
			// their own photo. The badge shows in both cases, and neither the avatar nor the name
			// gets a profile listener.
			if (data.valueEquals("anon", "Y")) {
				if (!activity.isMine) {
					activity.detailViews.headerImage
							.setImageResource(R.drawable.anon_user_img);
				} else {
					BitmapUtils.displayImageWithListener(
							activity.detailViews.headerImage,
							user.getString("largePhotoPicURL"),
							ImageShape.rounded(7.0F));
				}
				activity.detailViews.anonImage.setVisibility(View.VISIBLE);
			} else {
				BitmapUtils.displayImageWithListener(
						activity.detailViews.headerImage,
						user.getString("largePhotoPicURL"),
						ImageShape.rounded(7.0F));
				activity.detailViews.anonImage.setVisibility(View.GONE);
				if (!activity.isMine) {
					activity.detailViews.headerImage
							.setOnClickListener(new ShareUrlClickListener3(
									activity, userId));
					activity.detailViews.nameText
							.setOnClickListener(new ShareUrlClickListener4(
									activity, userId));
				} else {
					activity.detailViews.headerImage
							.setOnClickListener(new PersonInfoClickListener22(
									activity));
					activity.detailViews.nameText
							.setOnClickListener(new PersonInfoClickListener3(
									activity));
				}
			}
			LevelIconUtils.setLevelIcon(activity.detailViews.markImage,
					user.getString("verifiedType"), user.getString("WEIBOTYPE"));
		} else {
			activity.showToast(R.string.l_qd_user_errortip,
					activity.toastDuration);
			activity.simpleFinish();
		}
		// Adviser questions whose answerStatus is not "SHIFT" show the diamonds count. If the
		// status is "OUTDATED", a dialog first asks whether to transfer the question, and its
		// confirm listener is built with the activity.
		if (data.getBoolean("adviserQuestion")) {
			String answerStatus = data.getString("answerStatus");
			if (!"SHIFT".equals(answerStatus)) {
				if ("OUTDATED".equals(answerStatus)) {
					// 超时问题询问是否转让
					new AlertDialog.Builder(activity)
							.setTitle(R.string.dialog_alert_title)
							.setMessage(R.string.l_qd_al_outtime_tip)
							.setPositiveButton(R.string.dialog_ok,
									new QuestionDetailConfirmListener(activity))
							.setNegativeButton(R.string.dialog_cancel,
									new QuestionDetailDialogCancelListener(activity))
							.create().show();
				}
				activity.findViewById(R.id.tv_qd_diamonds).setVisibility(
						View.VISIBLE);
				TextView diamondsView = (TextView) activity
						.findViewById(R.id.tv_qd_diamondsnum);
				diamondsView.setVisibility(View.VISIBLE);
				diamondsView.setText(data.getString("diamondsNum"));
			}
		}
		if (data.getBoolean("myCaller")) {
			activity.findViewById(R.id.iv_qd_myhelp).setVisibility(View.VISIBLE);
		}
		activity.detailViews.timeText.setText(data.getString("postDateClient"));
		String content = data.getString("content");
		activity.detailViews.problemText.setText(content);
		if (data.getInt("REWARD") > 0) {
			activity.detailViews.loveImage.setVisibility(View.VISIBLE);
		} else {
			activity.detailViews.loveImage.setVisibility(View.GONE);
		}
		// Question statuses 4 and 5 skip all answer and match content and hide the middle, match
		// and answer layouts. Every other status fills them.
		int questionStatus = data.getInt("questionStatus");
		if (questionStatus != 4 && questionStatus != 5) {
			// Only non-askers get the answer bar and the voice icon, and canAnswer is read only
			// for them.
			if (!activity.isMine) {
				LinearLayout bottomLayout = (LinearLayout) activity
						.findViewById(R.id.ll_qd_bottom);
				bottomLayout.setVisibility(View.VISIBLE);
				activity.canAnswer = data.getBoolean("CANANSWER");
				bottomLayout.setOnClickListener(activity.clickListener);
				((ImageView) activity.findViewById(R.id.iv_answer_voice))
						.setOnClickListener(activity.clickListener);
				// The guide overlay shows when the user flag read here is false. The same field is
				// then stored as true, so on later visits the overlay stays hidden.
				if (!AppState.getUser().getBoolean("")) {
					// 首次进入时显示引导
					View guideView = activity.findViewById(R.id.iv_qd_guide);
					guideView.setVisibility(View.VISIBLE);
					guideView.setOnClickListener(new HideViewClickListener(
							activity, guideView));
					AppState.setUserField("", Boolean.valueOf(true));
				}
			}
			// These global counters are overwritten from each detail response. onViewClick reads
			// answerCount for the quota check, and onActivityResult lowers it after a first
			// answer.
			AppState.helpCount = data.getInt("OPPORTUNITYNUM");
			AppState.loveCount = data.getInt("TODAYANSWEREDQUESTIONNUM");
			AppState.answerCount = data.getInt("LEFTOPPORTUNITYNUM");
			DataMap answers = data.getChildMap("answers");
			String audioUrl = data.getString("audioUrl");
			int soundLength = data.getInt("SOUNDLENGTH");
			if (!CommonUtils.isEmpty((Object) audioUrl)) {
				activity.detailViews.voiceContainer.setVisibility(View.VISIBLE);
				((TextView) activity.findViewById(R.id.tv_qd_voice_tip))
						.setText(soundLength + "\"");
				RoundProgressBar roundProgressBar = (RoundProgressBar) activity.detailViews.voiceContainer
						.findViewById(R.id.rpb_qd_voiceimg);
				roundProgressBar
						.setOnClickListener(new VoicePlayClickListener2(
								activity, soundLength, roundProgressBar,
								audioUrl));
			} else {
				activity.detailViews.voiceContainer.setVisibility(View.GONE);
			}
			String poiName = data.getString("poiInfo");
			if (!CommonUtils.isEmpty((Object) poiName)) {
				activity.detailViews.poiInfoLayout.setVisibility(View.VISIBLE);
				activity.detailViews.addressText.setText(poiName);
			}
			DataMap attachFileMap = data.getChildMap("pic");
			if (!CommonUtils.isEmpty(attachFileMap)
					&& !CommonUtils.isEmpty((Object) attachFileMap.getString("sPicId"))) {
				activity.detailViews.problemImage.setVisibility(View.VISIBLE);
				BitmapUtils.displayImage(activity.detailViews.problemImage,
						attachFileMap.getString("sPicId"));
				String originalPic = attachFileMap.getString("bPicId");
				activity.detailViews.problemImage
						.setOnClickListener(new BigUrlClickListener(
								activity, originalPic));
			}
			activity.detailViews.alTitleNum.setText(activity.getString(
					R.string.l_qd_as_titlenum, Integer.valueOf(0)));
			((TextView) activity.floatTitleBar
					.findViewById(R.id.iv_qd_al_titlenum)).setText(activity
					.getString(R.string.l_qd_as_titlenum, Integer.valueOf(0)));
			// The answer count is read before the list, so the titles below show totalNum even
			// when the answers are hidden.
			boolean hiddenAnswers = data.getBoolean("hiddenAnswers");
			activity.totalAnswers = data.getInt("totalNum");
			if (!CommonUtils.isEmpty(answers)) {
				activity.answerList = answers.getList("dataList");
				// 一页为15条时可能还有下一页
				if (!CommonUtils.isEmpty(activity.answerList)
						&& activity.answerList.size() == 15) {
					activity.hasMorePages = true;
					activity.currentPage = answers.getInt("currentPageNum");
				}
			}
			// Hidden answers, or a total above zero, switch the page to the answer tab. Otherwise
			// the tabs stay in their layout state.
			if (hiddenAnswers) {
				activity.showAnswerList();
				activity.updateHiddenTitle(hiddenAnswers);
			} else if (activity.totalAnswers > 0) {
				activity.showAnswerList();
			}
			activity.detailViews.alTitleNum.setText(activity.getString(
					R.string.l_qd_as_titlenum,
					Integer.valueOf(activity.totalAnswers)));
			((TextView) activity.floatTitleBar
					.findViewById(R.id.iv_qd_al_titlenum)).setText(activity
					.getString(R.string.l_qd_as_titlenum,
							Integer.valueOf(activity.totalAnswers)));
			// The list is cleared before drawing, so a second detail response does not duplicate
			// rows.
			activity.detailViews.answersListLayout.removeAllViews();
			// With hidden answers, answersEnabled is cleared so refreshAnswers does nothing, and
			// the hidden-answers notice replaces the list. A new answer in onActivityResult sets
			// the flag again.
			if (hiddenAnswers) {
				activity.answersEnabled = false;
				activity.detailViews.alSomeoneLayout
						.setVisibility(View.GONE);
				activity.detailViews.alNoOneLayout.setVisibility(View.VISIBLE);
				((TextView) activity
						.findViewById(R.id.tv_al_nooneorhiddenanswered))
						.setText(R.string.l_qd_as_hiddenAnswers_tip_new);
				activity.findViewById(
						R.id.iv_al_nooneorhiddenanswered_brisaria_icon)
						.setVisibility(View.GONE);
				activity.findViewById(
						R.id.tv_al_nooneorhiddenanswered_new_title)
						.setVisibility(View.VISIBLE);
				activity.findViewById(R.id.iv_al_nooneorhiddenanswered_new_img)
						.setVisibility(View.VISIBLE);
			} else if (!CommonUtils.isEmpty(activity.answerList)) {
				activity.detailViews.alNoOneLayout.setVisibility(View.GONE);
				activity.detailViews.alSomeoneLayout
						.setVisibility(View.VISIBLE);
				activity.renderAnswers(activity.answerList);
			} else {
				activity.detailViews.alSomeoneLayout
						.setVisibility(View.GONE);
				activity.detailViews.alNoOneLayout.setVisibility(View.VISIBLE);
			}
			// Clearing firstLoad after the first render ends own-answer detection in renderAnswers
			// for the rest of the activity's life.
			activity.firstLoad = false;
			activity.tipView.setText(activity
					.getString(R.string.l_qd_ps_noperson_tip));
			// For every qdType except "askquestion", the matched users fill the completion grid
			// with their photos, and the tip shows their count; six users put 6 into the tip text.
			// With no users, the no-person tip stays.
			if (!"askquestion".equals(activity.qdType)) {
				activity.matchUsers = data.getList("matchUsers");
				activity.detailViews.psCompleteTip.setVisibility(View.GONE);
				activity.detailViews.completeGrid.setVisibility(View.VISIBLE);
				activity.detailViews.processListLayout
						.setVisibility(View.GONE);
				if (!CommonUtils.isEmpty(activity.matchUsers)) {
					activity.tipView.setText(activity.getString(
							R.string.l_qd_ps_tip,
							Integer.valueOf(activity.matchUsers.size())));
					activity.detailViews.completeGrid
							.setVisibility(View.VISIBLE);
					DataAdapter matchAdapter = new DataAdapter(
							activity.detailViews.completeGrid,
							activity.matchUsers,
							R.layout.question_details_ps_info,
							new String[] { "largePhotoPicURL" },
							new int[] { R.id.itemImage });
					activity.detailViews.completeGrid.setAdapter(matchAdapter);
					activity.detailViews.completeGrid
							.setOnItemClickListener(new HomepageItemClickListener(
									activity));
				} else {
					activity.tipView.setText(R.string.l_qd_ps_noperson_tip);
				}
			}
			// For "askquestion" the match panel is hidden and a reload runnable is posted to run
			// after 4 seconds.
			if ("askquestion".equals(activity.qdType)) {
				activity.findViewById(R.id.ll_qd_ps_matchpersons)
						.setVisibility(View.GONE);
				activity.detailViews.psCompleteTip
						.setText(R.string.l_qd_ps_noperson_tip);
				activity.handler.postDelayed(new QuestionDetailReloadRunnable(activity),
						4000L);
			}
			// matchLoaded flips to true before the similar-question request is sent under code
			// 8813, so later detail responses do not send it again.
			if (!activity.matchLoaded) {
				activity.matchLoaded = !activity.matchLoaded;
				HttpRequest request = RequestBuilder
						.buildRequest(ApiAction.SIMPLAPROBLEM);
				request.putParam("questionId", (Object) activity.questionId);
				activity.helper.sendRequestWithCode(request,
						activity.resultCallback, 8813);
			}
		} else {
			activity.detailViews.middleLayout.setVisibility(View.GONE);
			activity.detailViews.psLayout.setVisibility(View.GONE);
			activity.detailViews.qdAnswerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 追加下一页的回答数据
	 */
	static void appendAnswers(QuestionDetailActivity activity, List answers) {
		// Only grows answerList; the new rows are drawn by addAnswerViews. An empty or null page
		// leaves the list unchanged, and the list is created on first use.
		if (!CommonUtils.isEmpty(answers)) {
			if (activity.answerList == null) {
				activity.answerList = new ArrayList<>();
			}
			activity.answerList.addAll(answers);
		}
	}

	/**
	 * True hides the answer count on both the inline and the floating title and shows the
	 * hidden-answers title. False restores the count and the normal title. Both copies change
	 * together, so they match when the floating bar appears.
	 */
	void updateHiddenTitle(boolean fromReset) {
		// 问题回答列表显示部分状态切换 ,此处需针对是否系统无答案进行显示处理
		if (fromReset) {
			detailViews.alTitleNum.setVisibility(View.GONE);
			((TextView) floatTitleBar.findViewById(R.id.iv_qd_al_titlenum))
					.setVisibility(View.GONE);
			detailViews.alTitle.setText(R.string.l_qd_as_title_hiddentip);
			((TextView) floatTitleBar.findViewById(R.id.iv_qd_al_title))
					.setText(R.string.l_qd_as_title_hiddentip);
		} else {
			detailViews.alTitleNum.setVisibility(View.VISIBLE);
			((TextView) floatTitleBar.findViewById(R.id.iv_qd_al_titlenum))
					.setVisibility(View.VISIBLE);
			detailViews.alTitle.setText(R.string.l_qd_as_title);
			((TextView) floatTitleBar.findViewById(R.id.iv_qd_al_title))
					.setText(R.string.l_qd_as_title);
		}
	}

	static void bindMatchUser(DataMap user, View matchView) {
		// Fills one match row with the user's nickname, the text from "verifiedReason" and their
		// photo.
		ImageView face = (ImageView) matchView.findViewById(R.id.iv_qd_ps_picURL);
		TextView nickname = (TextView) matchView.findViewById(R.id.tv_qd_ps_nickname);
		TextView profile = (TextView) matchView.findViewById(R.id.tv_qd_ps_weiboProfile);

		nickname.setText(user.getString("weiboNickName"));

		profile.setText(user.getString("verifiedReason"));

		BitmapUtils.displayImage(face, user.getString("largePhotoPicURL"));
	}

	static void addAnswerViews(QuestionDetailActivity activity, List answers) {
		// Static entry to renderAnswers; it appends rows without clearing the list.
		activity.renderAnswers(answers);
	}

	/**
	 * 显示匹配到的人的提示进度
	 */
	static void showMatchProgress(QuestionDetailActivity activity, List users) {
		// Switches the match panel from the grid to the progress list. This runs on every call,
		// but rows are added only on the first call.
		activity.detailViews.completeGrid.setVisibility(View.GONE);
		activity.detailViews.processedContainer.setVisibility(View.GONE);
		activity.detailViews.processListLayout.setVisibility(View.VISIBLE);
		if (!activity.matchShown) {
			activity.matchShown = true;
			if (!CommonUtils.isEmpty(users)) {
				activity.findViewById(R.id.ll_qd_ps_matchpersons)
						.setVisibility(View.VISIBLE);
				int size = users.size();
				activity.detailViews.psCompleteTip
						.setText(R.string.l_qd_ps_prompting);
				activity.tipView.setText(activity.getString(
						R.string.l_qd_ps_tip, Integer.valueOf(size)));
				// With more than three users, the first three get rows: the first is marked sent
				// and the other two get two other states in orange.
				// QuestionDetailAutoScrollRunnable is then posted after 500 ms with the full list
				// and those three rows. With three or fewer users, say 2, each gets its own row
				// marked sent at once.
				if (size > 3) {
					View firstView = LayoutInflater.from(activity).inflate(
							R.layout.question_details_ps_apply, null);
					View secondView = LayoutInflater.from(activity).inflate(
							R.layout.question_details_ps_apply, null);
					View thirdView = LayoutInflater.from(activity).inflate(
							R.layout.question_details_ps_apply, null);
					TextView firstState = (TextView) firstView
							.findViewById(R.id.tv_qd_ps_applystate);
					TextView secondState = (TextView) secondView
							.findViewById(R.id.tv_qd_ps_applystate);
					TextView thirdState = (TextView) thirdView
							.findViewById(R.id.tv_qd_ps_applystate);
					firstState.setText(R.string.l_qd_ps_sendstate_s);
					secondState.setText(R.string.l_qd_ps_sendstate_i);
					secondState.setTextColor(activity.resources
							.getColorStateList(R.color.c_fe7e00));
					thirdState.setText(R.string.l_qd_ps_sendstate_p);
					thirdState.setTextColor(activity.resources
							.getColorStateList(R.color.c_fe7e00));
					bindMatchUser((DataMap) users.get(0), firstView);
					bindMatchUser((DataMap) users.get(1), secondView);
					bindMatchUser((DataMap) users.get(2), thirdView);
					activity.detailViews.processListLayout.addView(firstView);
					activity.detailViews.processListLayout.addView(secondView);
					activity.detailViews.processListLayout.addView(thirdView);
					QuestionDetailAutoScrollRunnable applyRunnable = new QuestionDetailAutoScrollRunnable(
							activity, size, secondState, thirdState, users,
							firstView, secondView, thirdView);
					activity.handler.postDelayed(applyRunnable, 500L);
				} else {
					for (int i = 0; i < size; i++) {
						View applyView = LayoutInflater.from(activity).inflate(
								R.layout.question_details_ps_apply, null);
						((TextView) applyView
								.findViewById(R.id.tv_qd_ps_applystate))
								.setText(R.string.l_qd_ps_sendstate_s);
						bindMatchUser((DataMap) users.get(i), applyView);
						activity.detailViews.processListLayout.addView(applyView);
					}
				}
			} else {
				// With no matched users the panel goes straight to the completed prompt.
				activity.tipView.setText(activity
						.getString(R.string.l_qd_ps_noperson_tip));
				activity.showMatchPrompt();
			}
		}
	}

	/**
	 * 显示匹配完成提示
	 */
	final void showMatchPrompt() {
		// Shows the completion tip and the container holding two buttons. Both are wired to
		// clickListener, which opens the user's own questions or the list of questions waiting for
		// answers.
		detailViews.psCompleteTip.setVisibility(View.VISIBLE);
		detailViews.psCompleteTip.setText(R.string.l_qd_ps_prompted);
		detailViews.processedContainer.setVisibility(View.VISIBLE);
		detailViews.askedQuestionButton.setOnClickListener(this.clickListener);
		detailViews.helpOtherButton.setOnClickListener(this.clickListener);
	}

	/**
	 * 重新显示回答列表
	 */
	static void reloadAnswerList(QuestionDetailActivity activity) {
		// Redraws every loaded answer from scratch, showing the empty layout instead when
		// answerList is empty or null.
		activity.detailViews.answersListLayout.removeAllViews();
		activity.detailViews.alNoOneLayout.setVisibility(View.GONE);
		activity.detailViews.alSomeoneLayout.setVisibility(View.VISIBLE);
		if (!CommonUtils.isEmpty(activity.answerList)) {
			activity.detailViews.answersListLayout.setVisibility(View.VISIBLE);
			activity.detailViews.answersEmptyLayout.setVisibility(View.GONE);
			activity.renderAnswers(activity.answerList);
		} else {
			activity.detailViews.answersListLayout.setVisibility(View.GONE);
			activity.detailViews.answersEmptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示问题回答列表
	 */
	final void showAnswerList() {
		// Selecting the answer tab clears showingAnswers, which allows refreshAnswers and
		// loadNextPage to run.
		showingAnswers = false;
		detailViews.alLineImage.setVisibility(View.VISIBLE);
		detailViews.psLineImage.setVisibility(View.GONE);
		detailViews.qdAnswerLayout.setVisibility(View.VISIBLE);
		detailViews.psLayout.setVisibility(View.GONE);

		this.findViewById(R.id.iv_qd_ps_bottom_line).setVisibility(
				View.VISIBLE);
		this.findViewById(R.id.iv_qd_al_bottom_line).setVisibility(View.GONE);

		TextView answerTitle = (TextView) this
				.findViewById(R.id.iv_qd_al_title);
		answerTitle.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.qd_asklist_selected), null,
				null, null);
		answerTitle.setTextColor(resources.getColorStateList(R.color.c_fe9207));
		((TextView) this.findViewById(R.id.iv_qd_al_titlenum))
				.setTextColor(getBaseContext().getResources().getColorStateList(
						R.color.c_fe9207));
		TextView matchTitle = (TextView) this
				.findViewById(R.id.tv_qd_middle_ps_title);
		matchTitle.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.qd_state), null, null,
				null);
		matchTitle.setTextColor(resources.getColorStateList(R.color.c_4d4d4d));
		// 针对float的设置
		scrollY = detailViews.questionContainer.getScrollY();
		// The current scroll position sets the floating bar's visibility now, and a
		// ScrollPollRunnable is posted to run 150 ms later.
		updateFloatVisibility(scrollY);
		handler.postDelayed(new ScrollPollRunnable(this), 150L);
		// The floating bar gets the same selected-tab styling as the inline bar, so the two look
		// alike when the float appears.
		floatTitleBar.findViewById(R.id.iv_qd_ps_line).setVisibility(View.GONE);
		floatTitleBar.findViewById(R.id.iv_qd_al_line).setVisibility(
				View.VISIBLE);
		floatTitleBar.findViewById(R.id.iv_qd_ps_bottom_line).setVisibility(
				View.VISIBLE);
		floatTitleBar.findViewById(R.id.iv_qd_al_bottom_line).setVisibility(
				View.GONE);
		TextView floatAnswerTitle = (TextView) floatTitleBar
				.findViewById(R.id.iv_qd_al_title);
		floatAnswerTitle.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.qd_asklist_selected),
				null, null, null);
		floatAnswerTitle.setTextColor(resources.getColorStateList(R.color.c_fe9207));
		((TextView) floatTitleBar.findViewById(R.id.iv_qd_al_titlenum))
				.setTextColor(resources.getColorStateList(R.color.c_fe9207));
		TextView floatMatchTitle = (TextView) floatTitleBar
				.findViewById(R.id.tv_qd_middle_ps_title);
		floatMatchTitle.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.qd_state), null, null,
				null);
		floatMatchTitle.setTextColor(resources.getColorStateList(R.color.c_4d4d4d));
	}

	final void showMatchList() {
		// Selecting the match tab sets showingAnswers, which blocks refreshAnswers and
		// loadNextPage until the answer tab is chosen again. The styling mirrors showAnswerList
		// with the selection reversed.
		showingAnswers = true;
		detailViews.alLineImage.setVisibility(View.GONE);
		detailViews.psLineImage.setVisibility(View.VISIBLE);
		detailViews.qdAnswerLayout.setVisibility(View.GONE);
		detailViews.psLayout.setVisibility(View.VISIBLE);
		this.findViewById(R.id.iv_qd_ps_bottom_line)
				.setVisibility(View.GONE);
		this.findViewById(R.id.iv_qd_al_bottom_line).setVisibility(
				View.VISIBLE);
		TextView answerTitle = ((TextView) this
				.findViewById(R.id.iv_qd_al_title));
		answerTitle
				.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.qd_asklist),
						null, null, null);
		answerTitle.setTextColor(resources.getColorStateList(R.color.c_4d4d4d));
		((TextView) this.findViewById(R.id.iv_qd_al_titlenum)).setTextColor(resources
				.getColorStateList(R.color.c_4d4d4d));
		TextView matchTitle = (TextView) this
				.findViewById(R.id.tv_qd_middle_ps_title);
		matchTitle.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.qd_state_selected),
				null, null, null);
		matchTitle.setTextColor(resources.getColorStateList(R.color.c_fe9207));

		// 针对float的设置
		scrollY = detailViews.questionContainer.getScrollY();
		updateFloatVisibility(scrollY);
		// As in showAnswerList, the float is updated from the current scroll and a
		// ScrollTrackerRunnable is posted after 150 ms.
		handler.postDelayed(new ScrollTrackerRunnable(this), 150L);
		floatTitleBar.findViewById(R.id.iv_qd_ps_line).setVisibility(View.VISIBLE);
		floatTitleBar.findViewById(R.id.iv_qd_al_line).setVisibility(View.GONE);
		TextView floatAnswerTitle = ((TextView) floatTitleBar
				.findViewById(R.id.iv_qd_al_title));
		floatAnswerTitle.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.qd_asklist), null,
				null, null);
		floatAnswerTitle.setTextColor(resources.getColorStateList(R.color.c_4d4d4d));
		((TextView) floatTitleBar.findViewById(R.id.iv_qd_al_titlenum))
				.setTextColor(resources.getColorStateList(R.color.c_4d4d4d));
		TextView floatMatchTitle = ((TextView) floatTitleBar
				.findViewById(R.id.tv_qd_middle_ps_title));
		floatMatchTitle.setCompoundDrawablesWithIntrinsicBounds(resources
				.getDrawable(R.drawable.qd_state_selected), null, null, null);
		floatMatchTitle.setTextColor(resources.getColorStateList(R.color.c_fe9207));
	}

	/**
	 * 显示相似问题列表
	 */
	static void showSimilarQuestions(QuestionDetailActivity activity) {
		// Each similar question's "content" is bound to a list row, and QuestionDetailUrlBinder
		// handles item taps. An empty or null list hides both similar-question panels.
		if (!CommonUtils.isEmpty(activity.simpleList)) {
			String[] from = { "content" };
			int[] to = { R.id.tv_qd_simpleContent };
			activity.detailViews.questionList.setVisibility(View.VISIBLE);
			activity.detailViews.psSimpleQuestionLayout
					.setVisibility(View.VISIBLE);
			activity.detailViews.psSimpleTipLayout
					.setVisibility(View.VISIBLE);
			BindingListAdapter similarAdapter = new BindingListAdapter(
					activity.detailViews.questionList,
					activity.simpleList, R.layout.question_details_ps_simple,
					from, to);
			similarAdapter.setItemListener(new QuestionDetailUrlBinder(activity));
			activity.detailViews.questionList.setAdapter(similarAdapter);
		} else {
			activity.detailViews.psSimpleTipLayout.setVisibility(View.GONE);
			activity.detailViews.psSimpleQuestionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新回答的问题列表
	 */
	public final void refreshAnswers() {
		// Does nothing while the match tab is shown or while answers are hidden. Otherwise it
		// reloads with the last filter and request code, after passing null as the view for that
		// code.
		if (showingAnswers == true || answersEnabled == false) {
			return;
		}
		resultCallback.setView(pageRequestId, null);
		loadAnswers(filterType, pageRequestId);
	}

	/**
	 * 滚动控制条的显示和隐藏
	 * 
	 * @param scrollYY
	 */
	public final void updateFloatVisibility(float scrollYY) {
		// The floating bar shows once the scroll reaches the top bar's height. With a 100-pixel
		// top bar, scrolls of 100 and 150 show it and 99 hides it; a scroll of 0 always hides it.
		int topStation = topBar.getHeight();
		if (scrollYY > 0 && (scrollYY - topStation) >= 0) {
			floatTitleBar.setVisibility(View.VISIBLE);
		} else {
			floatTitleBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 转让超时问题
	 * 
	 * @param questionId
	 */
	protected final void transferOutTime(String questionId) {
		// Sends the transfer request for a timed-out question under code 8817; no loading view is
		// registered for that code here.
		HttpRequest request = RequestBuilder
				.buildRequest(ApiAction.OUTTIMETRANSFER);
		request.putParam("questionId", (Object) questionId);
		helper.sendRequestWithCode(request, resultCallback, 8817);
	}

	/**
	 * 同行点评
	 * 
	 * @param answerId
	 *            答案ID
	 * @param appraiseType
	 *            评论的等级
	 */
	protected final void appraiseAnswer(String answerId, String appraiseType) {
		// Sends one rating for an answer under code 8816, with the answer id and the rating type.
		HttpRequest request = RequestBuilder.buildRequest(ApiAction.APPRAISE);
		request.putParam("answerId", (Object) answerId);
		request.putParam("type", (Object) appraiseType);
		helper.sendRequestWithCode(request, resultCallback, 8816);
	}

	/**
	 * 装载回答的答案列表
	 * 
	 * @param filterType
	 * @param requestTypeConst
	 */
	protected final void loadAnswers(PeopleFilter filterType,
			int requestTypeConst) {
		// The filter and the request code are stored first, so refreshAnswers and loadNextPage
		// reuse them. No page number is sent, so this always loads the first page.
		this.filterType = filterType;
		this.pageRequestId = requestTypeConst;
		HttpRequest request = RequestBuilder.buildRequest(ApiAction.ANSWERLIST);
		request.putParam("questionId", (Object) this.questionId);
		request.putParam("type", (Object) filterType.label);
		helper.sendRequestWithCode(request, resultCallback,
				requestTypeConst);
	}

	/**
	 * 加载下一页的数据
	 */
	public final void loadNextPage() {
		if (this.showingAnswers == true || hasMorePages == false) {
			return;
		}
		// Cleared before sending, so a second call before the reply cannot request the same page
		// twice.
		hasMorePages = false;
		// 设置不在有下页
		HttpRequest request = RequestBuilder.buildRequest(ApiAction.ANSWERLIST);
		request.putParam("questionId", (Object) this.questionId);
		request.putParam("pageNumber", Integer.valueOf(this.currentPage + 1));
		request.putParam("type", (Object) this.filterType.label);
		helper.sendRequestWithCode(request, resultCallback, 8812);
	}

	/**
	 * 加载匹配信息
	 */
	public final void loadMatchState() {
		// Requests the matching state for this question under code 8814.
		HttpRequest request = RequestBuilder.buildRequest(ApiAction.MATCHSTATE);
		request.putParam("questionId", (Object) this.questionId);
		helper.sendRequestWithCode(request, resultCallback, 8814);
	}

	public final int getAnswerCount() {
		// Number of answer maps loaded so far; 0 before the first load.
		return (answerList == null) ? 0 : answerList.size();
	}

	public final boolean canLoadMore() {
		return hasMorePages;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 8850:
			// The filter screen's reply applies only with result code 8850. The new filter is read
			// from the "filterType" extra and labels the filter button, and a filter value not
			// listed below keeps the old label.
			if (resultCode == 8850) {
				PeopleFilter newFilterType = (PeopleFilter) data.getExtras()
						.get("filterType");
				filterType = newFilterType;

				if (this.filterType == PeopleFilter.ALL) {
					this.detailViews.filterButton
							.setText(R.string.l_qd_dialog_all);
				} else if (this.filterType == PeopleFilter.FRIEND) {
					this.detailViews.filterButton
							.setText(R.string.l_qd_dialog_friend);
				} else if (this.filterType == PeopleFilter.CELEBRITY) {
					this.detailViews.filterButton
							.setText(R.string.l_qd_dialog_celebrity);
				} else if (this.filterType == PeopleFilter.NEARBY) {
					this.detailViews.filterButton
							.setText(R.string.l_qd_dialog_nearby);
				} else if (this.filterType == PeopleFilter.APPRAISE) {
					this.detailViews.filterButton
							.setText(R.string.l_qd_dialog_appraise);
				}

				this.detailViews.filterButton.invalidate();
				// The reload is posted to the handler instead of being run inside this callback.
				handler.post(new RefreshRunnable(this));
			}
			break;
		case 8860:
			// After a posted answer (result 8900), answers are turned back on, the answer tab is
			// selected and refreshed, and the normal title returns. The total goes up by one, so 3
			// becomes 4 on both titles. The quota drops only for a first answer and never goes
			// below 0.
			if (resultCode == 8900) {
				justAnswered = true;
				answersEnabled = true;
				this.showAnswerList();
				this.refreshAnswers();
				this.updateHiddenTitle(false);
				totalAnswers++;
				this.detailViews.alTitleNum.setText(getString(
						R.string.l_qd_as_titlenum, totalAnswers));
				((TextView) floatTitleBar.findViewById(R.id.iv_qd_al_titlenum))
						.setText(getString(R.string.l_qd_as_titlenum,
								totalAnswers));
				if (!hasOwnAnswer) {
					if (--AppState.answerCount < 0) {
						AppState.answerCount = 0;
					}
				}
			}
			break;
		case 8861:
			// Result 9000 turns answers back on and, while the answer tab is shown, clears the
			// view for the last code and posts a refresh.
			if (resultCode == 9000) {
				answersEnabled = true;
				if (this.showingAnswers == true || answersEnabled == false) {
					break;
				}
				resultCallback.setView(pageRequestId, null);
				resultCallback.hideViewLater(pageRequestId);
				handler.post(new QuestionDetailRefreshRunnable(this));
			}
			break;
		default:
			break;
		}
		// The superclass is called after the local handling for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.question_details);
		Intent intent = getIntent();
		// "questionId", "qdType" and "ishelpgroup" come from the launching intent; a missing help
		// flag defaults to false.
		questionId = intent.getStringExtra("questionId");
		qdType = intent.getStringExtra("qdType");
		isHelpGroup = intent.getBooleanExtra("ishelpgroup", false);
		brisaria.brivonex.mobile.common.CommonUtils.logEvent(this,
				StatEvent.ToQuestionDetailView);
		resources = this.getApplication().getResources();
		headerViews = new TopBarViewHolder(this);
		detailViews = new QuestionDetailViewHolder(this);
		tipView = (TextView) this.findViewById(R.id.tv_qd_ps_tip);
		floatTitleBar = (LinearLayout) this.findViewById(R.id.qd_middle_float);
		// The floating title bar starts hidden until updateFloatVisibility finds the scroll past
		// the top bar.
		floatTitleBar.setVisibility(View.GONE);
		
		topBar = (LinearLayout) findViewById(R.id.ll_qd_top);
		
		// listView 下拉刷新
		questionHelper = new QuestionDetailRefreshController(this,
				detailViews.questionContainer,detailViews.questionHeader,detailViews.questionFooter);
		
		loadingDialog = BitmapUtils.createLoadingDialog(this);
		loadingView = (SimpleLoadingView) this.findViewById(R.id.question_index_loader);

		// Code 0 maps to the page loader and the listed codes to the dialog. Codes 8812, 8813,
		// 8814, 8816 and 8817 get no view here.
		resultCallback.setView(0, loadingView);
		resultCallback.setView(8805, loadingDialog);
		resultCallback.setView(8806, loadingDialog);
		resultCallback.setView(8807, loadingDialog);
		resultCallback.setView(8808, loadingDialog);
		resultCallback.setView(8810, loadingDialog);
		resultCallback.setView(8811, loadingDialog);
		resultCallback.setView(8815, loadingDialog);
		// 此处对菜单部分进行相关清理
		headerViews.homeMenuButton.setVisibility(View.GONE);
		headerViews.backButton.setVisibility(View.VISIBLE);
		headerViews.backButton.setOnClickListener(clickListener);
		headerViews.centerText.setVisibility(View.VISIBLE);
		headerViews.centerText.setText(R.string.l_qd_title);
		headerViews.rightButton.setText(R.string.l_index_home);
		headerViews.rightButton.setOnClickListener(clickListener);

		detailViews.problemStateLayout.setOnClickListener(this.clickListener);
		detailViews.answerListLayout.setOnClickListener(this.clickListener);
		detailViews.filterButton.setOnClickListener(this.clickListener);
		
		//float
		floatTitleBar.findViewById(R.id.rl_qd_problemstate).setOnClickListener(this.clickListener);
		floatTitleBar.findViewById(R.id.rl_qd_answerlist).setOnClickListener(this.clickListener);

		this.voicePlayCallback();
		// filterType starts as ALL, so the full detail request is sent with no request code. The
		// other branch loads only the answers. hasMorePages is cleared on both paths, so paging
		// waits for a full first page.
		if (filterType == PeopleFilter.ALL) {
			hasMorePages = false;
			HttpRequest request = RequestBuilder
					.buildRequest(ApiAction.PROBLEMDETAIL_NOSIMPLE);
			request.putParam("questionId", (Object) this.questionId);
			request.putParam("version", (Object) AppState.getVersionName2());
			helper.sendRequest(request, resultCallback);
		} else {
			hasMorePages = false;
			resultCallback.setView(pageRequestId, null);
			loadAnswers(filterType, pageRequestId);
		}
	}
}
