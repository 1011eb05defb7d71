/*
 * Shows the questions waiting for the user's answer: paged tip cards at the top, a list of urgent
 * questions and a scrolling list of interest questions. onCreate sets up the title bar according
 * to how the screen was opened, looks up the views, then requests the WAITANSWER service data
 * through dataCallback. The static helpers take the activity as a parameter and work on its
 * fields: filterQuestions drops unusable questions, initTopInfo builds the tip pages,
 * showUrgentQuestions binds each urgent question through bindQuestionView, and
 * showInterestQuestions hands the interest list to an adapter. handleClick routes clicks by view
 * id, and onActivityResult closes the screen after a successful answer.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivonex.mobile.base.callback.DataCallback;
import com.brivonex.mobile.data.json.model.DataMap;
import com.brivonex.mobile.ui.view.ImageLoader;
import com.brivonex.mobile.ui.view.adapter.ListDataAdapter;
import com.brivonex.mobile.ui.view.util.DisplayUtil;
import com.brivonex.mobile.util.EmptyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppContext;
import brisaria.brivonex.mobile.common.AppMenuControl;
import brisaria.brivonex.mobile.common.TextUtil;
import brisaria.brivonex.mobile.common.view.VerifiedBadge;
import brisaria.brivonex.mobile.services.ServiceRequests;
import brisaria.brivonex.mobile.services.ServiceType;
import brisaria.brivonex.mobile.view.MoveLinearLayout;
import brisaria.brivonex.mobile.view.PageControlView;
import brisaria.brivonex.mobile.view.RoundProgressBar;
import brisaria.brivonex.mobile.view.ScrollLayout;
import brisaria.brivonex.mobile.widget.TitleBar;

public class WaitmeAnswerActivity extends BaseBrisariaActivity {
	private TitleBar titleBar = null;
	// 提问数量
	int totalCount = 0;
	// 回答的问题数量
	int answeredCount = 0;
	/**
	 * Text for the second tip page; initTopInfo copies it once when the page is built, so later
	 * changes are not shown.
	 */
	String tipText = "";
	View topView = null;
	// 数据容器
	LinearLayout containerLayout = null;
	// 紧急问题list
	List urgentQuestions = null;
	List interestQuestions = null;
	/**
	 * Defaults to true, so a screen opened without the wmq_ishomestart extra, as start does,
	 * behaves as opened from home.
	 */
	private boolean homeStart = true;
	LinearLayout urgentLayout = null;
	// 紧急问题的list的layout.
	LinearLayout urgentListLayout = null;
	LinearLayout interestLayout = null;
	// 浮动兴趣
	LinearLayout floatInterestLayout = null;
	int pendingCount = 0;
	ListView interestListView = null;

	/**
	 * Static, so it is built once when the class loads and shared by every instance; each entry
	 * holds resource ids under the keys header, title and desc.
	 */
	static List topInfoList = new ArrayList();
	static {
		topInfoList.add(createTopInfo(R.drawable.wmq_snswer, R.string.l_wmq_snswer_title, R.string.l_wmq_snswer_desc));
		topInfoList.add(createTopInfo(R.drawable.wmq_lovepoints, R.string.l_wmq_lovepoint_title, R.string.l_wmq_lovepoint_desc));
		topInfoList.add(createTopInfo(R.drawable.wmq_helpgroup, R.string.l_wmq_helpgroup_title, R.string.l_wmq_helpgroup_desc));
	}

	/**
	 * Stores the ids boxed as Integer, which is why initTopInfo casts each value back to Integer.
	 */
	private static Map createTopInfo(int header, int title, int desc) {
		Map info = new HashMap();
		info.put("header", header);
		info.put("title", title);
		info.put("desc", desc);
		return info;
	}

	ScrollLayout scrollLayout;
	PageControlView pageControl;// 分页控件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.waitme_answer_layout);
		// Chooses which title bar button is shown: the menu button when true, the back button when
		// false.
		this.homeStart = this.getIntent().getBooleanExtra("wmq_ishomestart", true);
		titleBar = new TitleBar(this);
		MoveLinearLayout moveLayout = (MoveLinearLayout) this.findViewById(R.id.drag_layout);
		// The side menu is only enabled when the screen was opened from home, matching the menu
		// button being shown.
		appMenuControl = new AppMenuControl(moveLayout, this, (LinearLayout) this.findViewById(R.id.app_menu_layout));
		if (this.homeStart) {
			// 如果是主页进来的.
			titleBar.menuButton.setOnClickListener(this.itemClickListener);
			appMenuControl.setMenuEnabled(true);
		} else {
			// 不是主页进来的
			titleBar.menuButton.setVisibility(View.GONE);
			titleBar.backButton.setVisibility(View.VISIBLE);
			titleBar.backButton.setOnClickListener(this.itemClickListener);
			appMenuControl.setMenuEnabled(false);
		}
		titleBar.titleText.setVisibility(View.VISIBLE);
		titleBar.titleText.setText(R.string.l_wmq_title);
		titleBar.rightButton.setVisibility(View.GONE);
		// 初始化主界面View.

		topView = LayoutInflater.from(this).inflate(R.layout.waitme_answer_top_layout, null);
		this.scrollLayout = (ScrollLayout) topView.findViewById(R.id.ScrollLayout);
		this.urgentListLayout = (LinearLayout) topView.findViewById(R.id.wmq_urgent_list);
		this.urgentLayout = (LinearLayout) topView.findViewById(R.id.ll_wmq_rgent);
		this.interestLayout = (LinearLayout) topView.findViewById(R.id.ll_wmq_interest);
		this.containerLayout = (LinearLayout) this.findViewById(R.id.ll_wmq_container);
		interestListView = (ListView) this.findViewById(R.id.wmq_interest_list);
		this.floatInterestLayout = (LinearLayout) this.findViewById(R.id.ll_wmq_float_interest);
		// 配置服务器传输成功后的回调函数.
		this.dataCallback.setLoader(0, this.findViewById(R.id.waitme_answer_loader));
		voicePlayCallback();
		// Sent last, after every view field is assigned, so any response handling that reads these
		// fields finds them set.
		this.helper.request(ServiceRequests.create(ServiceType.WAITANSWER), dataCallback);
	}

	/**
	 * Initialised with this when the instance is created, before onCreate runs.
	 */
	private DataCallback dataCallback = new WaitmeAnswerCallback(this);

	public View.OnClickListener itemClickListener = new WaitmeAnswerClickListener(this);

	// 过滤掉状态为4或5以及没有用户信息的问题
	static List filterQuestions(List questions) {
		List result;
		if (!EmptyUtil.isEmpty(questions)) {
			result = new ArrayList<>();
			for (DataMap question : (List<DataMap>) questions) {
				int status = question.getInt("questionStatus");
				DataMap user = question.getDataMap("user");
				if (status != 4 && status != 5 && !EmptyUtil.isEmpty(user)) {
					result.add(question);
				}
			}
		} else {
			result = null;
		}
		return result;
	}

	// 数据层的绑定
	final void bindQuestionView(DataMap question, View questionView) {
		// 查找控件
		TextView name = (TextView) questionView.findViewById(R.id.tv_wmq_name);
		ImageView header = (ImageView) questionView.findViewById(R.id.iv_wmq_header);
		ImageView anonimag = (ImageView) questionView.findViewById(R.id.iv_wmq_anonimag);
		Button totalNum = (Button) questionView.findViewById(R.id.btn_wmq_totalNum);
		ImageView verifiedType = (ImageView) questionView.findViewById(R.id.iv_wmq_verifiedType);
		ImageView contentpic = (ImageView) questionView.findViewById(R.id.iv_wmq_contentpic);
		// 语音控制layout
		RelativeLayout voiceContainer = (RelativeLayout) questionView.findViewById(R.id.ll_wmq_voicecontainer);
		DataMap user = question.getDataMap("user");
		String nickname = user.getString("weiboNickName");
		// 用户的昵称显示
		if (!EmptyUtil.isEmpty(nickname)) {
			name.setText(TextUtil.format(nickname));
		} else {
			name.setText(R.string.l_wmq_nonickname);
		}
		// 是否为匿名用户
		if (question.isValue("anon", "Y")) {
			header.setImageDrawable(this.getResources().getDrawable(R.drawable.anon_user_img));
			header.setImageResource(R.drawable.anon_user_img);
			anonimag.setVisibility(View.VISIBLE);
		} else {
			anonimag.setVisibility(View.GONE);
			ImageLoader.load(header, user.getString("largePhotoPicURL"), DisplayUtil.dipToPx(7.0F));
			header.setOnClickListener(new WaitmeAnswerHeaderClickListener(this, user));
			name.setOnClickListener(new WaitmeAnswerNameClickListener(this, user));
		}

		// 加V图标的显示,
		String verifiedTypeString = user.getString("verifiedType");
		String weiboType = user.getString("WEIBOTYPE");
		VerifiedBadge.show(verifiedType, verifiedTypeString, weiboType);
		// 悬赏的图标.
		ImageView rewardImag = (ImageView) questionView.findViewById(R.id.iv_wmq_rewardimag);
		double reward = question.getDouble("reward");
		// The reward icon shows only for a strictly positive reward; 0 or a negative value hides
		// it.
		rewardImag.setVisibility((reward > 0) ? View.VISIBLE : View.GONE);
		// 语音的路径,如果语音没有,那么就应该隐藏掉
		String audioPath = question.getString("audioUrl");
		// 处理语音
		if (EmptyUtil.isEmpty(audioPath)) {
			voiceContainer.setVisibility(View.GONE);
		} else {
			// The length is only read when an audio URL exists; 12 is shown as 12".
			int soundLength = question.getInt("SOUNDLENGTH");
			voiceContainer.setVisibility(View.VISIBLE);
			// 设置语音待播放的秒数
			TextView soundTextView = (TextView) voiceContainer.findViewById(R.id.iv_wmq_voice_tip);
			soundTextView.setText(soundLength + "\"");
			RoundProgressBar playButton = (RoundProgressBar) voiceContainer.findViewById(R.id.rpb_qd_voiceimg);

			// Each row gets its own listener holding its length, progress bar and audio URL.
			playButton.setOnClickListener(new WaitmeAnswerVoiceClickListener(this, soundLength, playButton, audioPath));
		}

		DataMap pic = question.getDataMap("pic");
		// The picture is shown only when both the pic map and its small picture id are present; a
		// click passes the large picture id on.
		if (!EmptyUtil.isEmpty(pic) && !EmptyUtil.isEmpty(pic.getString("sPicId"))) {
			// 图片的显示
			contentpic.setVisibility(View.VISIBLE);
			ImageLoader.load(contentpic, pic.getString("sPicId"));
			final String bigPic = pic.getString("bPicId");
			contentpic.setOnClickListener(new WaitmeAnswerPicClickListener(this, bigPic));
			// 地址的信息
		}
		String poiInfo = question.getString("poiInfo");
		// The POI row is only made visible here, never hidden, so it keeps its layout default when
		// there is no POI text.
		if (!EmptyUtil.isEmpty(poiInfo)) {
			LinearLayout poiContainer = (LinearLayout) questionView.findViewById(R.id.ll_wmq_poicontain);
			TextView poiTextView = (TextView) questionView.findViewById(R.id.tv_wmq_poi);
			poiContainer.setVisibility(View.VISIBLE);
			poiTextView.setText(poiInfo);
		}

		// 答案的数量
		final String questionId = question.getString("id");
		// The label shows nothing for 0, the number for 1 to 9, and "9+" above that: 5 gives 5, 12
		// gives 9+.
		int answerNum = question.getInt("totalNum");
		// 答案的数量,如果大于9显示9+
		totalNum.setText(getString(R.string.l_wmq_answer_btn, (answerNum == 0 ? ""
				: (answerNum > 9) ? "9+"
				: answerNum)));

		// 回答的按钮
		totalNum.setOnClickListener(new WaitmeAnswerButtonClickListener(this, answerNum, questionId));

		// A click on the row outside its own buttons opens the question by its id.
		questionView.setOnClickListener(new WaitmeAnswerItemClickListener(this, questionId));
	}

	// app启动方法
	public static void start(BaseBrisariaActivity activity) {
		Intent intent = new Intent();
		// Passes an intent without extras, so the new screen starts with homeStart true.
		activity.simpleStartActivity(WaitmeAnswerActivity.class, intent);
	}

	// 点击事件的处理, 0-2为顶部滚动页的序号
	static void handleClick(WaitmeAnswerActivity activity, View view) {
		switch (view.getId()) {
			case 0: {
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("url",
						String.format(activity.getResources().getString(AppContext.getUrlResId(8)),
								"?sessionId=" + AppContext.getInstance().getSessionId()));
				activity.startActivity(intent);
				break;
			}
			case 1: {
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("url",
						String.format(activity.getResources().getString(AppContext.getUrlResId(1)),
								"?sessionId=" + AppContext.getInstance().getSessionId()));
				activity.startActivity(intent);
				break;
			}
			case 2: {
				Intent intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("url",
						String.format(activity.getResources().getString(AppContext.getUrlResId(2)),
								"?sessionId=" + AppContext.getInstance().getSessionId()));
				activity.startActivity(intent);
				break;
			}
			case R.id.ib_home_back:
				// -1 is Activity.RESULT_OK.
				activity.setResult(-1);
				activity.finish();
				break;
			case R.id.btn_answer_voice1:
			case R.id.btn_answer_voice2:
				activity.startActivity(new Intent(activity, AskQuestionActivity.class));
				break;
			case R.id.btn_home_menu:
				activity.appMenuControl.getMenu().toggle();
				break;
			case R.id.top_button_right:
				activity.goWonder();
				break;
			default:
				break;
		}
		// Runs after every case, including the default, so the click lock is released however the
		// click was handled.
		AppContext.clickLocked = false;
	}

	static void showToast(WaitmeAnswerActivity activity, String text) {
		// 1500 is passed straight as the Toast duration argument.
		Toast.makeText(activity, text, 1500).show();
	}

	// 创建顶部滚动的提示页
	static void initTopInfo(WaitmeAnswerActivity activity) {
		// Dividing by 1.0 and rounding up gives one page per entry, so three entries make three
		// pages.
		int pageCount = (int) Math.ceil(topInfoList.size() / 1.0F);
		activity.scrollLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		for (int i = 0; i < pageCount; i++) {
			View view = LayoutInflater.from(activity).inflate(R.layout.waitme_answer_topinfo_layout, null);
			ImageView picView = (ImageView) view.findViewById(R.id.iv_ei_picUrl);
			TextView nameView = (TextView) view.findViewById(R.id.tv_ei_name);
			TextView reasonView = (TextView) view.findViewById(R.id.tv_ei_authReason);
			Map info = (Map) topInfoList.get(i);
			picView.setImageResource((Integer) info.get("header"));
			nameView.setText(((Integer) info.get("title")).intValue());
			if (i == 0) {
				view.findViewById(R.id.tv_wmq_snswerdescbefore).setVisibility(View.VISIBLE);
				TextView numView = (TextView) view.findViewById(R.id.tv_wmq_snswerdescnum);
				numView.setVisibility(View.VISIBLE);
				// Shows the unanswered count: total 10 and answered 3 show 7, and the description
				// is formatted with 3.
				numView.setText("" + (activity.totalCount - activity.answeredCount));
				reasonView.setText(activity.getString(((Integer) info.get("desc")).intValue(), Integer.valueOf(activity.answeredCount)));
			} else if (i == 1) {
				reasonView.setText(activity.tipText);
			} else if (i == 2) {
				reasonView.setText(((Integer) info.get("desc")).intValue());
			}
			view.setOnClickListener(activity.itemClickListener);
			// The page index becomes the view id, which is how handleClick tells the pages apart
			// in cases 0 to 2.
			view.setId(i);
			activity.scrollLayout.addView(view);
		}
		activity.pageControl = (PageControlView) activity.topView.findViewById(R.id.pageControl);
		// Bound after all pages are added.
		activity.pageControl.bindScrollLayout(activity.scrollLayout);
	}

	// 紧急问题的显示,没有数据时隐藏
	static void showUrgentQuestions(WaitmeAnswerActivity activity) {
		if (!EmptyUtil.isEmpty(activity.urgentQuestions)) {
			for (DataMap question : (List<DataMap>) activity.urgentQuestions) {
				View view = LayoutInflater.from(activity).inflate(R.layout.waitme_answer_info_layout, null);
				TextView contentView = (TextView) view.findViewById(R.id.tv_wmq_content);
				TextView dateView = (TextView) view.findViewById(R.id.tv_wmq_postDateClient);
				contentView.setText(question.getString("content"));
				dateView.setText(question.getString("postDateClient"));
				activity.bindQuestionView(question, view);
				activity.urgentListLayout.addView(view);
			}
		} else {
			((LinearLayout) activity.topView.findViewById(R.id.ll_wmq_rgent)).setVisibility(View.GONE);
			activity.urgentListLayout.setVisibility(View.GONE);
		}
	}

	// 兴趣问题的显示,没有数据时隐藏
	static void showInterestQuestions(WaitmeAnswerActivity activity) {
		if (!EmptyUtil.isEmpty(activity.interestQuestions)) {
			// The keys and view ids pair up by position: content goes to tv_wmq_content,
			// postDateClient to tv_wmq_postDateClient.
			String[] keys = {"content", "postDateClient"};
			ListDataAdapter adapter = new ListDataAdapter(activity.interestListView, activity.interestQuestions,
					R.layout.waitme_answer_info_layout, keys,
					new int[]{R.id.tv_wmq_content, R.id.tv_wmq_postDateClient});
			adapter.setItemBinder(new WaitmeAnswerItemBinder(activity));
			activity.interestListView.setOnScrollListener(new WaitmeAnswerScrollListener(activity));
			activity.interestListView.setAdapter(adapter);
		} else {
			((LinearLayout) activity.topView.findViewById(R.id.ll_wmq_interest)).setVisibility(View.GONE);
			activity.interestListView.setVisibility(View.GONE);
		}
	}

	static void showOverAnswerToast(WaitmeAnswerActivity activity) {
		Toast.makeText(activity, R.string.l_wmq_overAnswer, 1500).show();
	}

	// 更新浮动兴趣. //根据兴趣Layout更新
	public final void updateFloatInterest(int scrollY) {
		int compareHeight = scrollY - interestLayout.getHeight();
		// 根据兴趣圈的高度切换浮动兴趣的显示
		if (compareHeight <= 60) {
			// 显示浮动兴趣
			floatInterestLayout.setVisibility(View.VISIBLE);
		} else {
			floatInterestLayout.setVisibility(View.GONE);
		}
	}

	// 等待回答我的问题,返回操作
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
			// Only request 8820 returning 8900 counts as a successful answer; any other pair falls
			// through to the parent.
			case(8820): {
				if (8900 == resultCode) {
					// 回答成功,可以返回啦
					AppMenuControl.onAnswered(this);
					this.finish();
				}
				break;
			}
			default:
				break;
		}
		// Called for every request code, including after finish has been requested.
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
}
