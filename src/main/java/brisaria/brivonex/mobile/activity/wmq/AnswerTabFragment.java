/*
 * Shows one tab of the pager in WaitmeAnswerAllActivity, for questions that wait for the user's
 * answer. onCreateView picks one of three layouts from the "tabId" argument and the activity's
 * help-group status. It registers a loading view with the activity's responseCallback under this
 * tab's "positionId" and asks the activity to load the tab. bindData then fills one of three
 * things from the response: the single-question card, the filtered help-group question list, or
 * the join-group panel. The static helpers take the fragment as a parameter so that listener
 * classes can reach its fields. moveHeader, isHeaderVisible, lockScroll and settleHeader share the
 * scrollHeader, scrollView, followHeader and scrollLocked state, which only the help-group list
 * branch of bindData sets up.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleLoadingView;
import com.brivonex.mobile.ui.view.SimpleScrollView;
import com.brivonex.mobile.ui.view.image2.ImageShape;
import com.brivonex.mobile.ui.view.listview.SimpleHeader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import brisaria.brivonex.mobile.common.IndexMenu;
import brisaria.brivonex.mobile.constant.Flag;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.adapter.ItemAdapter;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.dialog.LevelIconUtils;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.ExpertCategory;
import brisaria.brivonex.mobile.services.VipApplyStatus;
import brisaria.brivonex.mobile.view.LazyViewPager;
import brisaria.brivonex.mobile.view.LinearLayoutForListView;
import brisaria.brivonex.mobile.view.RoundProgressBar;
import brisaria.brivonex.mobile.view.tab.IconPageIndicator;

public final class AnswerTabFragment extends Fragment {
    /**
     * moveHeader compares the visible part of the header with this threshold; it is set only in
     * the help-group list branch of bindData.
     */
    int headerHeight;
    /**
     * Pull header above the help-group list; it stays null until that branch of bindData has run,
     * so the header helpers need it to run first.
     */
    SimpleHeader scrollHeader;


	/**
	 * Host activity, assigned in onCreateView and cleared in onDestroyView; the static helpers and
	 * the listener classes reach the activity through this field.
	 */
	public WaitmeAnswerAllActivity activity = null;
	View rootView = null;
	private LazyViewPager viewPager = null;
	private IconPageIndicator pageIndicator = null;
	/**
	 * Gift tips text from the latest tag-0 response, passed to the pager adapter in a one-entry
	 * DataMap.
	 */
	private String giftTips = "";
	
	/**
	 * Holds the raw "data" list only briefly before it is replaced by the filtered list; null when
	 * the response list was empty.
	 */
	private List answerList = null;
	private LinearLayoutForListView interestList = null;
	private View noDataLine = null;
	private View existDataLayout = null;
	private View noDataLayout = null;
	
	private WaitmeTabAdapter pagerAdapter = null;
	
	/**
	 * Created in onCreate; settleHeader posts its delayed reset through it.
	 */
	Handler handler = null;
	SimpleScrollView scrollView = null;
	/**
	 * moveHeader updates the header state only while this is true and scrollLocked is false.
	 */
	boolean followHeader = true;
	boolean scrollLocked = false;
	float headerOffset = -1;
    int pendingScroll = 0;

    /**
     * Dialog created by submitContactInfo; both destroy callbacks dismiss it if it is still
     * showing.
     */
    protected Dialog loadingDialog = null;
	private ImageView headerImage = null;
	private TextView nameText = null;
	private ImageView markImage = null;
	private View anonImage = null;
	private TextView timeText = null;
	private ImageView loveImage = null;
	private View voiceContainer = null;
	RoundProgressBar voiceProgress = null;
	private TextView voiceTipText = null;
	private TextView problemText = null;
	private ImageView problemImage = null;
	private View poiLayout = null;
	private TextView addressText = null;
	private TextView tipTitleText = null;
	private TextView tipContentText = null;
	/**
	 * ExpertCategory key that the shown question was taken from; requestMore sends it back
	 * together with questionId.
	 */
	String category = null;
	String questionId = null;
	private View myCallerView = null;
	private View diamondsView = null;
	private TextView diamondsText = null;
	
	/**
	 * Binds one row of the help-group list. The row's "user" map must be present, which the filter
	 * in bindData ensures. Anonymous questions get the placeholder avatar and badge and no profile
	 * click listeners. Named users get a rounded avatar that opens a web view, and a clickable
	 * name.
	 */
	static void bindQuestionItem(AnswerTabFragment fragment, DataMap item, View view) {
		DataMap user = item.getChildMap("user");
		boolean anonymous = item.valueEquals("anon", Flag.Y.name());
		ImageView headerView = (ImageView) view.findViewById(R.id.iv_wmq_header);
		if (anonymous) {
			headerView.setImageResource(R.drawable.anon_user_img);
			view.findViewById(R.id.iv_wmq_anonimag).setVisibility(View.VISIBLE);
		} else {
			BitmapUtils.displayImageWithListener(headerView, user.getString("largePhotoPicURL"), ImageShape.rounded(7.0F));
			headerView.setOnClickListener(new WebViewUrlClickListener(fragment, user));
			view.findViewById(R.id.tv_wmq_name).setOnClickListener(new OpenWebClickListener(fragment, user));
		}
		LevelIconUtils.setLevelIcon((ImageView) view.findViewById(R.id.iv_wmq_verifiedType), user.getString("verifiedType"),
				user.getString("WEIBOTYPE"));
		// Here the reward is read as a double from "reward", while the question card reads an int
		// from "REWARD".
		if (item.getDouble("reward") > 0.0) {
			view.findViewById(R.id.iv_wmq_rewardimag).setVisibility(View.VISIBLE);
		}
		String audioUrl = item.getString("audioUrl");
		if (!CommonUtils.isEmpty((Object) audioUrl)) {
			View voiceView = view.findViewById(R.id.ll_wmq_voicecontainer);
			voiceView.setVisibility(View.VISIBLE);
			int soundLength = item.getInt("SOUNDLENGTH");
			((TextView) voiceView.findViewById(R.id.iv_wmq_voice_tip)).setText(soundLength + "\"");
			RoundProgressBar bar = (RoundProgressBar) voiceView.findViewById(R.id.rpb_qd_voiceimg);
			bar.setOnClickListener(new VoicePlayClickListener(fragment, soundLength, bar, audioUrl));
		}
		DataMap picture = item.getChildMap("pic");
		// The picture is shown only when the "pic" map exists and has a small id; a tap opens the
		// "bPicId" image instead.
		if (!CommonUtils.isEmpty(picture) && !CommonUtils.isEmpty((Object) picture.getString("sPicId"))) {
			ImageView pictureView = (ImageView) view.findViewById(R.id.iv_wmq_contentpic);
			pictureView.setVisibility(View.VISIBLE);
			BitmapUtils.displayImage(pictureView, picture.getString("sPicId"));
			String pictureUrl = picture.getString("bPicId");
			pictureView.setOnClickListener(new ImageClickListener(fragment, pictureUrl));
		}
		String address = item.getString("poiInfo");
		if (!CommonUtils.isEmpty((Object) address)) {
			TextView poiView = (TextView) view.findViewById(R.id.tv_wmq_poi);
			poiView.setVisibility(View.VISIBLE);
			poiView.setText(address);
		}
		String itemQuestionId = item.getString("id");
		int totalNum = item.getInt("totalNum");
		Button answerButton = (Button) view.findViewById(R.id.btn_wmq_totalNum);
		// Object holds either a String or an Integer for the format argument: 0 gives "", 150
		// gives "99+", 7 gives 7.
		Object countText;
		if (totalNum == 0) {
			countText = "";
		} else if (totalNum > 99) {
			countText = "99+";
		} else {
			countText = totalNum;
		}
		answerButton.setText(fragment.activity.getString(R.string.l_wmq_answer_btn, countText));
		answerButton.setOnClickListener(new AnswerClickListener(fragment, totalNum, itemQuestionId));
		view.findViewById(R.id.rl_wmq_info).setOnClickListener(new QuestionDetailClickListener(fragment, itemQuestionId));
	}
	
	/**
	 * Sends the help-group join form. It reads phone, email and QQ from the form's fields,
	 * registers a loading dialog under this tab's position, then calls joinGroup. It does nothing
	 * when the view has not been created.
	 */
	static void submitContactInfo(AnswerTabFragment fragment) {
		if (fragment.rootView != null) {
			EditText phoneEdit = (EditText) fragment.rootView.findViewById(R.id.et_wmq_hg_phone);
			EditText emailEdit = (EditText) fragment.rootView.findViewById(R.id.et_wmq_hg_email);
			EditText qqEdit = (EditText) fragment.rootView.findViewById(R.id.et_wmq_hg_qq);
			String phone = phoneEdit.getText().toString();
			String email = emailEdit.getText().toString();
			String qq = qqEdit.getText().toString();
			int position = fragment.getArguments().getInt("positionId");
			fragment.loadingDialog = BitmapUtils.createDialogWithResId(fragment.activity, R.string.lable_ask_submit_tip);
			fragment.activity.responseCallback.setView(position, fragment.loadingDialog);
			fragment.activity.joinGroup(position, phone, qq, email);
		}
	}
	
	/**
	 * Resizes the header container by distance, truncated to int, so a negative distance shrinks
	 * it. While following and not locked, it chooses state 124 when the visible header part is
	 * greater than headerHeight. For example, container 200 minus scrollY 100 is 100, which is
	 * more than 62, giving 124; otherwise it chooses 123.
	 */
	static void moveHeader(AnswerTabFragment fragment, float distance) {
		fragment.scrollHeader.setContainerHeight((int) distance + fragment.scrollHeader.getContainerHeight());
		if (fragment.followHeader && !fragment.scrollLocked) {
			if (fragment.scrollHeader.getContainerHeight() - fragment.scrollView.getScrollY() > fragment.headerHeight) {
				fragment.scrollHeader.setState(124);
			} else {
				fragment.scrollHeader.setState(123);
			}
		}
	}
	
	static void showOverAnswerToast(AnswerTabFragment fragment) {
		Toast.makeText(fragment.activity, R.string.l_wmq_overAnswer, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * True when the scroll view is at its top or the header container is taller than the current
	 * scroll offset.
	 */
	static boolean isHeaderVisible(AnswerTabFragment fragment) {
		return fragment.scrollView.isAtTop() || fragment.scrollHeader.getContainerHeight() > fragment.scrollView.getScrollY();
	}
	
	/**
	 * Sets scrollLocked, which stops moveHeader from changing the header state; it always returns
	 * true.
	 */
	static boolean lockScroll(AnswerTabFragment fragment) {
		fragment.scrollLocked = true;
		return true;
	}
	
	/**
	 * If any part of the header is still visible, it smooth-scrolls to the container height, so
	 * that scrollY equals the header height. After 200 ms it posts ResetScrollRunnable through the
	 * handler created in onCreate.
	 */
	static void settleHeader(AnswerTabFragment fragment) {
		if (fragment.scrollHeader.getContainerHeight() - fragment.scrollView.getScrollY() != 0) {
			fragment.scrollView.smoothScrollTo(0, fragment.scrollHeader.getContainerHeight());
			fragment.handler.postDelayed(new ResetScrollRunnable(fragment), 200L);
		}
	}
	
	/**
	 * Reloads this tab. Position 0 first sets answerChanged, which the tag-0 branch of bindData
	 * clears again once the new counts are bound.
	 */
	public final void reloadTab() {
		Bundle bundle = getArguments();
		int position = bundle.getInt("positionId");
		if (position == 0) {
			activity.answerChanged = true;
		}
		String tabId = bundle.getString("tabId");
		this.activity.loadTab(position, tabId);
	}
	
	/**
	 * Binds a response for this tab. The name errorHeader refers to the whole response data map:
	 * "ret" equal to "ok" means success, and on failure the error texts come from it.
	 */
	public final void bindData(ApiResponse result, int tag, Controller task) {
		DataMap errorHeader = result.getData();
		boolean success = errorHeader.valueEquals("ret", "ok");
		
		if (success) {
			Bundle bundle = getArguments();
			String tabId = bundle.getString("tabId");
			// Returning here when the view is gone also skips hiding the loader at the end.
			if (rootView == null) return;
			this.existDataLayout = rootView.findViewById(R.id.ll_existdata);
			this.noDataLayout = rootView.findViewById(R.id.ll_nodata);
			this.noDataLine = rootView.findViewById(R.id.v_nodataline);
			this.scrollView = (SimpleScrollView)rootView.findViewById(R.id.ssView);
			// Tabs other than the two help-group ids show the single-question card with the
			// optional feature pager.
			if (!"HELP_GOURP_WMQ".equals(tabId) && !"WEIBO_HELP_GOURP_WMQ".equals(tabId)) {
				this.viewPager = (LazyViewPager) rootView.findViewById(R.id.ScrollLayout);
				this.pageIndicator = (IconPageIndicator) rootView.findViewById(R.id.pageControl);
				DataMap data = errorHeader.getChildMap("data");
				// With no "data" map the card, pager and divider are hidden and the no-data panel
				// is shown; the loader is hidden here because of the early return.
				if (CommonUtils.isEmpty(data)) {
					this.viewPager.setVisibility(View.GONE);
					this.pageIndicator.setVisibility(View.GONE);
					this.existDataLayout.setVisibility(View.GONE);
					this.noDataLine.setVisibility(View.GONE);
					this.noDataLayout.setVisibility(View.VISIBLE);
					if (task.getView(tag) instanceof SimpleLoadingView) {
						((SimpleLoadingView) task.getView(tag)).hide();
					}
					return;
				}
				// Takes the question from the first non-empty category, in the order MATH,
				// ADVISER, RECOMMENDED. If all three are empty, category still ends up as
				// RECOMMENDED.
				DataMap question = data.getChildMap(ExpertCategory.MATH.toString());
				this.category = ExpertCategory.MATH.toString();
				if (CommonUtils.isEmpty(question)) {
					question = data.getChildMap(ExpertCategory.ADVISER.toString());
					this.category = ExpertCategory.ADVISER.toString();
					if (CommonUtils.isEmpty(question)) {
						question = data.getChildMap(ExpertCategory.RECOMMENDED.toString());
						this.category = ExpertCategory.RECOMMENDED.toString();
					}
				}
				// Only tag 0 updates the global counters and rebuilds the feature pager; any other
				// tag hides the pager.
				switch (tag) {
					case 0: {
						AppState.helpCount = data.getInt("OPPORTUNITYNUM");
						AppState.loveCount = data.getInt("TODAYANSWEREDQUESTIONNUM");
						AppState.answerCount = data.getInt("LEFTOPPORTUNITYNUM");
						// The menu is refreshed only when the remaining opportunity count differs
						// from the count shown last; the count observer is notified every time.
						if (AppState.shownLeftOpportunityNum != AppState.answerCount) {
							AppState.shownLeftOpportunityNum = AppState.answerCount;
							IndexMenu.refreshMenu();
						}
						AppState.countObserver.notifyChange(5, Integer.valueOf(AppState.answerCount));
						this.giftTips = data.getString("giftTips");
						DataMap tipsData = new DataMap();
						tipsData.put("giftTips", this.giftTips);
						if (this.pagerAdapter != null && this.rootView != null) {
							this.viewPager = (LazyViewPager) rootView.findViewById(R.id.ScrollLayout);
							this.pageIndicator = (IconPageIndicator) rootView.findViewById(R.id.pageControl);
						}
						// A new adapter is built on each tag-0 response from the activity's
						// featureCards and the gift tips; keeping one page offscreen limits how
						// many pages are kept around.
						this.pagerAdapter = new WaitmeTabAdapter(getChildFragmentManager(), this.activity.featureCards, tipsData);
						this.viewPager.setOffscreenPageLimit(1);
						this.viewPager.setAdapter(this.pagerAdapter);
						this.pageIndicator.setViewPager(this.viewPager);
						this.viewPager.setVisibility(View.VISIBLE);
						this.pageIndicator.setVisibility(View.VISIBLE);
						this.activity.answerChanged = false;
						break;
					}
					default:
						this.viewPager.setVisibility(View.GONE);
						this.pageIndicator.setVisibility(View.GONE);
						break;
				}
				// No question in any category: the divider line stays visible only for tag 0.
				if (CommonUtils.isEmpty(question)) {
					this.existDataLayout.setVisibility(View.GONE);
					if (tag != 0) {
						this.noDataLine.setVisibility(View.GONE);
					} else {
						this.noDataLine.setVisibility(View.VISIBLE);
					}
					this.noDataLayout.setVisibility(View.VISIBLE);
				} else {
					this.existDataLayout.setVisibility(View.VISIBLE);
					this.noDataLayout.setVisibility(View.GONE);
					DataMap user = question.getChildMap("user");
					this.questionId = question.getString("id");
					// The tip title and text follow the category picked above.
					if (ExpertCategory.ADVISER.toString().equals(this.category)) {
						this.tipTitleText.setText(R.string.l_wmq_help_title);
						this.tipContentText.setText(R.string.l_wmq_help_desc);
					} else if (ExpertCategory.MATH.toString().equals(this.category)) {
						this.tipTitleText.setText(R.string.l_wmq_urgent_title);
						this.tipContentText.setText(R.string.l_wmq_urgent_desc);
					} else if (ExpertCategory.RECOMMENDED.toString().equals(this.category)) {
						this.tipTitleText.setText(R.string.l_wmq_recommend_title);
						this.tipContentText.setText(R.string.l_wmq_recommend_desc);
					}
					// Name, avatar and level icon are updated only when the question has a "user"
					// map; otherwise they keep what was shown before.
					if (!CommonUtils.isEmpty(user)) {
						this.nameText.setText(brisaria.brivonex.mobile.common.CommonUtils.truncateText(user.getString("weiboNickName")));
						if (user.valueEquals("anon", Flag.Y.name())) {
							this.headerImage.setImageResource(R.drawable.anon_user_img);
							this.anonImage.setVisibility(View.VISIBLE);
						} else {
							BitmapUtils.displayImageWithListener(this.headerImage, user.getString("largePhotoPicURL"),
									ImageShape.rounded(7.0F));
							this.anonImage.setVisibility(View.GONE);
							this.headerImage.setOnClickListener(new WebViewUrlAltClickListener(this, user));
							this.nameText.setOnClickListener(new WebViewUrlOtherClickListener(this, user));
						}
						LevelIconUtils.setLevelIcon(this.markImage, user.getString("verifiedType"), user.getString("WEIBOTYPE"));
					}
					// The "myCaller" flag shows the caller marker and the diamonds count together;
					// otherwise all three views are hidden.
					if (question.getBoolean("myCaller")) {
						this.myCallerView.setVisibility(View.VISIBLE);
						this.diamondsView.setVisibility(View.VISIBLE);
						this.diamondsText.setVisibility(View.VISIBLE);
						this.diamondsText.setText(question.getString("diamondsNum"));
					} else {
						this.myCallerView.setVisibility(View.GONE);
						this.diamondsView.setVisibility(View.GONE);
						this.diamondsText.setVisibility(View.GONE);
					}
					this.timeText.setText(question.getString("postDateClient"));
					this.problemText.setText(question.getString("content"));
					if (question.getInt("REWARD") > 0) {
						this.loveImage.setVisibility(View.VISIBLE);
					} else {
						this.loveImage.setVisibility(View.GONE);
					}
					String audioUrl = question.getString("audioUrl");
					int soundLength = question.getInt("SOUNDLENGTH");
					// The voice block is shown only when there is an audio URL; the length is read
					// in both cases.
					if (!CommonUtils.isEmpty((Object) audioUrl)) {
						this.voiceContainer.setVisibility(View.VISIBLE);
						this.voiceTipText.setText(soundLength + "\"");
						this.voiceProgress.setOnClickListener(new TagClickListener(this, soundLength, audioUrl));
					} else {
						this.voiceContainer.setVisibility(View.GONE);
					}
					String address = question.getString("poiInfo");
					if (!CommonUtils.isEmpty((Object) address)) {
						this.poiLayout.setVisibility(View.VISIBLE);
						this.addressText.setText(address);
					} else {
						this.poiLayout.setVisibility(View.GONE);
					}
					DataMap picture = question.getChildMap("pic");
					// With no picture the image is hidden and its click listener is cleared, so a
					// tap cannot open the picture of an earlier question.
					if (!CommonUtils.isEmpty(picture)) {
						if (!CommonUtils.isEmpty((Object) picture.getString("sPicId"))) {
							this.problemImage.setVisibility(View.VISIBLE);
							BitmapUtils.displayImage(this.problemImage, picture.getString("sPicId"));
							String pictureUrl = picture.getString("bPicId");
							this.problemImage.setOnClickListener(new BigImageClickListener(this, pictureUrl));
						} else {
							this.problemImage.setVisibility(View.GONE);
							this.problemImage.setOnClickListener(null);
						}
					} else {
						this.problemImage.setVisibility(View.GONE);
						this.problemImage.setOnClickListener(null);
					}
				}
			} else if (errorHeader.getInt("aid") == ApiAction.WAITANSWERJOINGROUP.code) {
				this.rootView.findViewById(R.id.achieveconditions).setVisibility(View.GONE);
				this.rootView.findViewById(R.id.achieveing).setVisibility(View.VISIBLE);
    		} else {
    			// Help-group list branch: it sets up the pull header and the touch handling, then
    			// filters and shows the questions.
    			this.scrollHeader = (SimpleHeader) rootView.findViewById(R.id.sh_wmq_index_header);
    			this.interestList = (LinearLayoutForListView)rootView.findViewById(R.id.wmq_interest_list);
    			this.headerHeight = BitmapUtils.getScaledDimension(R.dimen.list_view_header_height, 62.0F);
				// Screen position of the activity's pager; its y coordinate becomes topOffset for
				// the touch listener.
				int[] location1 = new int[2];
	            this.activity.findViewById(R.id.pager).getLocationOnScreen(location1);
	            final int topOffset = location1[1];
    			this.scrollView.setOnTouchListener(new ScrollTouchListener(this, location1, topOffset));
    						
    			this.answerList = errorHeader.getList("data");
    			List questionList = this.answerList;
    			List filterList;
	    		if (!CommonUtils.isEmpty(questionList)) {
	    			filterList = new ArrayList();
	    			// Keeps only items whose questionStatus is neither 4 nor 5 and that have a
	    			// "user" map. For example, statuses 1, 4 and 2, all with users, keep only 1
	    			// and 2.
	    			for (Iterator it = questionList.iterator();it.hasNext();) {
	    				DataMap item = (DataMap)it.next();
	    				int questionStatus = item.getInt("questionStatus");
					    DataMap userInfo = item.getChildMap("user");
    	    			if (questionStatus != 4 && questionStatus != 5 && !CommonUtils.isEmpty(userInfo)) {
    	    				filterList.add(item);
    	    			}
	    			}
	    		} else {
	    			// An empty or missing list leaves answerList null, which leads to the no-data
	    			// panel below.
	    			filterList = null;
	    		}
	    		this.answerList = filterList;
	    		if (CommonUtils.isEmpty(this.answerList)) {
	    			this.existDataLayout.setVisibility(View.GONE);
	    			this.noDataLine.setVisibility(View.GONE);
	    			this.noDataLayout.setVisibility(View.VISIBLE);
	    		} else {
	    			if (!CommonUtils.isEmpty(this.answerList)) {
						// Old rows are removed before the adapter is set, so a reload does not add
						// the rows a second time.
						this.interestList.removeAllViews();
						// The three keys are bound in order to the name, date and content views of
						// each row layout.
						ItemAdapter wmqItemAdapter = new ItemAdapter(this.activity, this.answerList,
								R.layout.waitme_answer_info_layout, new String[]{"user|weiboNickName","postDateClient","content" }, new int[]{R.id.tv_wmq_name, R.id.tv_wmq_postDateClient, R.id.tv_wmq_content});
						wmqItemAdapter.setItemListener(new WmqItemAdapter(this));
						this.interestList.setAdapter(wmqItemAdapter);
					} else {
						this.interestList.setVisibility(View.GONE);
					}
	    			
    			}  
    		}
		} else {
			// Failure: a non-empty "ERRORMSG" is shown as an alert. Otherwise the loader shows
			// "errorMsg" with a retry tied to this task and tag.
			String message = errorHeader.getString("ERRORMSG");
			if (!CommonUtils.isEmpty((Object) message)) {
				this.activity.showMessageAlert(message);
			} else if (rootView != null) {
				SimpleLoadingView errorView = (SimpleLoadingView) rootView.findViewById(R.id.waitme_answer_loader);
				String errorMsg = errorHeader.getString("errorMsg");
				errorView.setHintText(errorMsg);
				errorView.showRetry(task, tag);
			}
		}
		
		// Hides whatever loading view is registered for this tag, on every path that reaches here.
		Object loader = task.getView(tag);
		if (loader instanceof SimpleLoadingView){
    		((SimpleLoadingView)loader).hide();				
		}
		
	}
		
	/**
	 * Asks for another question for this tab, passing the current questionId and category;
	 * position 0 marks answerChanged as reloadTab does.
	 */
	public final void requestMore() {
		Bundle bundle = getArguments();
		int position = bundle.getInt("positionId");
		if (position == 0) {
			activity.answerChanged = true;
		}
		String tabId = bundle.getString("tabId");
		this.activity.loadQuestionList(tabId, this.questionId, position, this.category);
	}
	
	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The handler is created here, on the main thread, before settleHeader can post to it.
		this.handler = new Handler();
	}


	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// The cast requires the host to be WaitmeAnswerAllActivity; the later calls need its
		// responseCallback and load methods.
		this.activity = (WaitmeAnswerAllActivity)this.getActivity();
		try {
			int position = bundle.getInt("positionId");
			String tabId = bundle.getString("tabId"); 
			String helpGroupStatus = activity.getHelpGroupStatus();
			// The help-group tab shows the application layout until the status is SUCCESS, with
			// one panel for each known status; an unknown status leaves every panel hidden. The
			// join button gets its listener whatever the status.
			if("HELP_GOURP_WMQ".equals(tabId) && !VipApplyStatus.SUCCESS.toString().equals(helpGroupStatus)) { 
				this.rootView = inflater.inflate(R.layout.waitme_answer_helpgroup, null);
				if (VipApplyStatus.CANNOT_APPLY_VIP.toString().equals(helpGroupStatus)) {
					this.rootView.findViewById(R.id.noachieveconditions).setVisibility(View.VISIBLE);
				} else if (VipApplyStatus.CAN_APPLY_VIP.toString().equals(helpGroupStatus)) {
					this.rootView.findViewById(R.id.achieveconditions).setVisibility(View.VISIBLE);
				} else if (VipApplyStatus.USER_ASK_FRO.toString().equals(helpGroupStatus)) {
					this.rootView.findViewById(R.id.achieveing).setVisibility(View.VISIBLE);
				} else if (VipApplyStatus.FAIL.toString().equals(helpGroupStatus)) {
					this.rootView.findViewById(R.id.notbyachieve).setVisibility(View.VISIBLE);
					this.rootView.findViewById(R.id.btn_rejoin_helpgroup).setOnClickListener(new RejoinClickListener(this));
				}
				this.rootView.findViewById(R.id.btn_join_helpgroup).setOnClickListener(new RefreshClickListener(this));
			} else if ("HELP_GOURP_WMQ".equals(tabId) || "WEIBO_HELP_GOURP_WMQ".equals(tabId)) {
				this.rootView = inflater.inflate(R.layout.waitme_answer_layout_cope, null);
				View loadingView = this.rootView.findViewById(R.id.waitme_answer_loader);
				loadingView.setVisibility(View.VISIBLE);
				this.activity.responseCallback.setView(position, loadingView);
				this.activity.loadTab(position, tabId);
			} else {
				// Default tab: the question card. The views cached here are the ones bindData
				// fills later, so they must be found before loadTab runs.
				this.rootView = inflater.inflate(R.layout.waitme_answer_all_item_layout, null);

				View loadingView = this.rootView.findViewById(R.id.waitme_answer_loader);
				loadingView.setVisibility(View.VISIBLE);
				this.activity.responseCallback.setView(position, loadingView);
				this.headerImage = (ImageView)this.rootView.findViewById(R.id.iv_wqd_headerImg);
				this.nameText = (TextView)this.rootView.findViewById(R.id.tv_wqd_name);
				this.markImage = (ImageView)this.rootView.findViewById(R.id.iv_wqd_markvimg);
				this.anonImage = this.rootView.findViewById(R.id.iv_wqd_anonimag);
				this.timeText = (TextView)this.rootView.findViewById(R.id.tv_wqd_time);
				this.loveImage = (ImageView)this.rootView.findViewById(R.id.tv_wqd_lovevimg);
				this.voiceContainer = this.rootView.findViewById(R.id.ll_voice_container);
				this.voiceProgress = (RoundProgressBar)this.rootView.findViewById(R.id.rpb_wqd_voiceimg);
				this.voiceTipText = (TextView)this.rootView.findViewById(R.id.tv_wqd_voice_tip);
				this.problemText = (TextView)this.rootView.findViewById(R.id.tv_wqd_problem);
				this.problemImage = (ImageView)this.rootView.findViewById(R.id.iv_wqd_problemImg);
				this.poiLayout = this.rootView.findViewById(R.id.rl_poiInfo);
				this.addressText = (TextView)this.rootView.findViewById(R.id.tv_wqd_address);
				this.tipTitleText = (TextView)this.rootView.findViewById(R.id.tv_wmq_tip_title);
				this.tipContentText = (TextView)this.rootView.findViewById(R.id.tv_wmq_tip_content);
				this.myCallerView = this.rootView.findViewById(R.id.tv_wqd_myCaller);
				this.diamondsView = this.rootView.findViewById(R.id.iv_wqd_diamonds);
				this.diamondsText = (TextView)this.rootView.findViewById(R.id.tv_wqd_diamondsnum);
				this.rootView.findViewById(R.id.ll_wqd_answer).setOnClickListener(new AnswerWithTypeClickListener(this));
				this.rootView.findViewById(R.id.iv_wqd_next_question).setOnClickListener(new SimpleClickListener(this));
				this.activity.loadTab(position, tabId);
			}
		} catch (Exception e) {
			// Any failure while building the view sends the user home; the method still returns
			// rootView, which may be null.
			activity.openHome();
		}
		return this.rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog that is still showing stops it from outliving the fragment's window.
		if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
		// onCreateView assigns the activity again when the view is created anew.
		this.activity = null;
	}
	 
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	public static void noOp() {
	}
	
}
