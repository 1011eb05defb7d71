/*
 * Shows one question and its answer, lists the follow-up questions on that answer, and lets the
 * user post a new follow-up. onCreate reads answerId and paramType from the intent extras, binds
 * the views, registers loader views on the shared response handler and requests the follow-up
 * list. showQuestionDetail fills the question and answer header from an ApiResponse, and
 * showSubQuests fills the list from a DataMap. submitAppend posts the typed text under request
 * code 12345 through the same handler. Leaving through the back key or the back button returns a
 * result code that depends on hasAppended and paramType.
 */
package brisaria.brivonex.mobile.activity.question;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.dialog.LevelIconUtils;
import brisaria.brivonex.mobile.constant.Flag;
import brisaria.brivonex.mobile.constant.UserField;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;
import brisaria.brivonex.mobile.view.RoundProgressBar;

public class AppendQuetionActivity extends BaseBrisariaActivity {
	private ListView appendList;
	private TextView questionUsername;
	private ImageView userImage;
	private ImageView userIcon;
	private TextView userQuestion;
	private TextView questionTime;
	private ImageView questionIcon;
	private RelativeLayout audioLayout1;
	private LinearLayout submitLayout;
	private TextView audioTime1;
	RoundProgressBar audioButton1;
	private TextView answerContent;
	private TextView answerTime;
	private ImageView answerUserImage;
	private TextView answerName;
	private TextView answerPosition;
	EditText appendEditText;
	private RelativeLayout audioLayout2;
	private TextView audioTime2;
	RoundProgressBar audioButton2;
	ImageView audioIcon;
	private ImageView anonImage;
	private ImageView answerAnonImage;

	TextView hintText;
	String answerId = "";
	boolean firstLoad = true;
	/**
	 * Holds the raw follow-up entries; showSubQuests replaces it with the "subQuests" list from
	 * each response it is given.
	 */
	List subQuests = new ArrayList<>();
	RelativeLayout contentLayout;
	/**
	 * Read from the "paramType" extra in onCreate; the value "aq_qd" changes the result code sent
	 * back when the user leaves after appending.
	 */
	public String paramType = "";

	/**
	 * Chooses between returning a result code and a plain finish in finishWithResult.
	 */
	boolean hasAppended = false;
	/**
	 * showSubQuests sets this to 3 when the last three follow-ups all come from the logged-in
	 * user; otherwise it keeps its earlier value.
	 */
	int consecutiveSameUser = 0;

	/**
	 * One handler serves both the list request and the submit request, so the loader views
	 * registered on it in onCreate apply to both.
	 */
	private Controller requestCallback = new AppendQuestionResponseHandler(this);

	/**
	 * When something was appended, "aq_qd" returns code 9000 and any other paramType returns
	 * RESULT_OK; with nothing appended the activity finishes without a result code.
	 */
	private void finishWithResult() {
		if (hasAppended) {
			if ("aq_qd".equals(paramType)) {
				simpleFinish(9000);
			} else {
				simpleFinish(Activity.RESULT_OK);
			}
		} else {
			simpleFinish();
		}
	}

	/**
	 * Asks the user again, wiring the positive button to a retry listener and the negative button
	 * to a dismiss listener.
	 */
	void showAskAgainDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.lable_ask_title)
				.setMessage(R.string.lable_ask_message_again)
				.setPositiveButton(R.string.dialog_ok,
						new AppendQuestionRetryListener(this))
				.setNegativeButton(R.string.dialog_cancel,
						new AppendQuestionDismissListener(this)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_append_ask);

		// The intent must carry extras; answerId is used as-is for every request this screen
		// sends.
		Bundle bundle = getIntent().getExtras();
		answerId = bundle.getString("answerId");
		paramType = bundle.getString("paramType");

		submitLayout = (LinearLayout) findViewById(R.id.ask_append_submit);
		userQuestion = (TextView) findViewById(R.id.append_ask_user_quesiton);
		questionTime = (TextView) findViewById(R.id.append_ask_qeustion_time);
		questionUsername = (TextView) findViewById(R.id.append_ask_username);
		anonImage = (ImageView) findViewById(R.id.append_anon);
		questionIcon = (ImageView) findViewById(R.id.append_ask_question_icon);
		userImage = (ImageView) findViewById(R.id.append_ask_user_img);
		userIcon = (ImageView) findViewById(R.id.append_ask_user_icon);

		answerTime = (TextView) findViewById(R.id.append_answer_time);
		answerContent = (TextView) findViewById(R.id.append_answer_content);
		answerAnonImage = (ImageView) findViewById(R.id.append_answer_anon);
		answerName = (TextView) findViewById(R.id.append_name);
		answerPosition = (TextView) findViewById(R.id.append_position);
		answerUserImage = (ImageView) findViewById(R.id.append_userImage);

		appendList = (ListView) findViewById(R.id.append_list);
		appendEditText = (EditText) findViewById(R.id.append_editText);

		audioLayout1 = (RelativeLayout) findViewById(R.id.audioRelative1);
		audioLayout2 = (RelativeLayout) findViewById(R.id.audioRelative2);
		audioButton1 = (RoundProgressBar) findViewById(R.id.audio_btn1);
		audioButton2 = (RoundProgressBar) findViewById(R.id.audio_btn2);
		audioTime1 = (TextView) findViewById(R.id.audio_time1);
		audioTime2 = (TextView) findViewById(R.id.audio_time2);

		voicePlayCallback();

		// firstLoad starts true, so on this path only the first-load loader view is registered
		// under id 0.
		if (firstLoad) {
			requestCallback.setView(0,
					findViewById(R.id.question_append_loader_first));
		} else {
			requestCallback.setView(0,
					findViewById(R.id.question_append_loader));
			// 12345 is the request code used by submitAppend
			requestCallback.setView(
					12345,
					BitmapUtils.createDialogWithMessage(this,
							getString(R.string.lable_question_append_loader)));
		}

		// The list is requested before the submit click listener is attached.
		loadAppendList(answerId);

		submitLayout.setOnClickListener(new AppendQuestionClickListener(this));

	}

	/**
	 * Sends an APPENDQUESTIONLIST request carrying the given answer id through the activity's
	 * helper; the reply goes to requestCallback.
	 */
	public final void loadAppendList(final String aid) {
		final RequestHelper helper = this.helper;

		HttpRequest request = RequestBuilder
				.buildRequest(ApiAction.APPENDQUESTIONLIST);
		request.putParam("answerId", (Object) aid);
		helper.sendRequest(request, requestCallback);
	}

	public final void showQuestionDetail(ApiResponse apiResponse) {
		DataMap map = apiResponse.getData();
		DataMap dataMap = map.getChildMap("data");
		DataMap questMap = dataMap.getChildMap("question");
		// The question author is read from data.question.user in the response.
		DataMap user = questMap.getChildMap("user");
		String qname = brisaria.brivonex.mobile.common.CommonUtils
				.truncateText(user.getString("weiboNickName"));

		// This text is replaced a few lines below by the formatted display name.
		questionUsername.setText(qname);

		String contentdy = questMap.getString("content");
		// Long text is cut to 59 characters plus "...": a 75-character question shows as 62
		// characters, while a 60-character one is kept whole.
		if (contentdy.length() > 60) {
			contentdy = contentdy.substring(0, 59) + "...";
		}
		userQuestion.setText(contentdy);

		questionTime.setText(questMap.getString("postDateClient"));

		String userId = user.getString("ID");
		boolean isHost = false;
		if (!CommonUtils.isEmpty((Object) userId)) {
			// The author counts as the host only when their ID matches the logged-in user's ID,
			// ignoring case; an empty ID leaves isHost false.
			isHost = userId.equalsIgnoreCase(AppState.getUser().getUserId());
		}

		// anon question
		boolean anon = questMap.valueEquals("anon", Flag.Y.name());
		anonImage.setVisibility(anon ? View.VISIBLE : View.GONE);

		// anon user
		boolean userAnon = user.getBoolean("isAnon");
		// The displayed name is formatted from the nickname, the anon flag and whether the viewer
		// is the author.
		String userDisplayedName = brisaria.brivonex.mobile.common.CommonUtils.formatShortText(
				user.getString("weiboNickName"), userAnon,
				isHost);
		questionUsername.setText(userDisplayedName);

		// Anon users?
		if (userAnon) {
			userImage.setImageResource(R.drawable.head_anon);
		} else {

			BitmapUtils.displayImageWithListener(userImage,
					user.getString("photoPicURL"),
					ImageShape.rounded(7.0F));

			userImage.setOnClickListener(new AppendQuestionWebLinkListener(this,
					user));
		}
		boolean isReward = questMap.getInt("reward") > 0;
		// INVISIBLE rather than GONE keeps the icon's space in the layout when there is no reward.
		questionIcon.setVisibility(isReward ? View.VISIBLE : View.INVISIBLE);
		String v = user.getString(UserField.verifiedType.name());
		String w = user.getString(UserField.weiboType.name());
		LevelIconUtils.setLevelIcon(userIcon, v, w);

		// The voice row is shown only when an audio URL is present; a sound length of 12 becomes
		// the label "12”".
		if (!CommonUtils.isEmpty((Object) questMap.getString("audioUrl"))) {
			final String audioUrl = questMap.getString("audioUrl");
			final int soundLenth = questMap.getInt("soundLength");

			audioLayout1.setVisibility(View.VISIBLE);
			audioTime1.setText(soundLenth + "”");

			audioButton1.setOnClickListener(new AppendQuestionVoicePlayListener(
					this, soundLenth, audioUrl));

		} else {
			audioLayout1.setVisibility(View.GONE);
		}

		// The answer is read from data.answer, beside the question map.
		DataMap answerMap = map.getChildMap("data")
				.getChildMap("answer");

		String answerText = answerMap.getString("content");
		if (answerText.length() > 60) {
			answerText = answerText.substring(0, 59) + "...";
		}
		answerContent.setText(answerText);
		answerTime.setText(answerMap.getString("timeClient"));
		DataMap users = answerMap.getChildMap("user");
		String userId0 = users.getString("ID");
		boolean isHost0 = false;
		// Same host test as for the question author, applied to the answer's user.
		if (!CommonUtils.isEmpty((Object) userId0)) {
			isHost0 = userId0.equalsIgnoreCase(AppState.getUser().getUserId());
		}

		boolean anon2 = answerMap.valueEquals("anon", Flag.Y.name());
		answerAnonImage.setVisibility(anon2 ? View.VISIBLE : View.GONE);

		boolean userAnon0 = users.getBoolean("isAnon");
		String userDisplayedName0 = brisaria.brivonex.mobile.common.CommonUtils.formatShortText(
				users.getString("weiboNickName"), userAnon0,
				isHost0);
		answerName.setText(userDisplayedName0);
		// The name link and the avatar link are attached only for non-anonymous answer users.
		if (!userAnon0) {
			answerName.setOnClickListener(new AppendQuestionWebLinkOpenListener(
					this, users));
		}
		// Anon users?
		if (userAnon0) {
			answerUserImage.setImageResource(R.drawable.head_anon);
		} else {
			BitmapUtils.displayImageWithListener(answerUserImage, users
					.getString("photoPicURL"), ImageShape
					.rounded(7.0F));

			answerUserImage.setOnClickListener(new AppendQuestionWebLinkViewListener(
					this, users));
		}

		if (!CommonUtils.isEmpty((Object) answerMap.getString("audioUrl"))) {
			final String audioUrl = answerMap.getString("audioUrl");
			final int soundLenth = answerMap.getInt("soundLength");

			audioLayout2.setVisibility(View.VISIBLE);
			audioTime2.setText(soundLenth + "”");

			audioButton2
					.setOnClickListener(new AppendQuestionVoiceReplayListener(
							this, soundLenth, audioUrl));

		} else {
			audioLayout2.setVisibility(View.GONE);
		}
		// When verifiedReason is null the position text is left as it was.
		if (users.getString("verifiedReason") != null) {
			answerPosition.setText(brisaria.brivonex.mobile.common.CommonUtils.truncateText(users
					.getString("verifiedReason")));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After finishing with a result, the key event is still passed on to the superclass.
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Empty input only shows an alert; otherwise the keyboard is hidden and the text is sent with
	 * code 12345, matching the dialog registered in onCreate.
	 */
	public final void submitAppend() {
		String subQuest = appendEditText.getText().toString();
		if (CommonUtils.isEmpty((Object) subQuest)) {
			showMessageAlert(R.string.lable_ask_must);
		} else {

			BitmapUtils.hideKeyboard(this, appendEditText);

			String aid = answerId;
			final RequestHelper helper = this.helper;
			HttpRequest request = RequestBuilder
					.buildRequest(ApiAction.APPENDQUESTIONSUBMIT);
			request.putParam("answerId", (Object) aid);
			request.putParam("subQuest", (Object) subQuest);
			helper.sendRequestWithCode(request, requestCallback, 12345);
		}
	}

	public final void showSubQuests(DataMap dataMap) {
		// The entries sit under data.subQuests in the given map.
		subQuests = dataMap.getChildMap("data").getList(
				"subQuests");

		if (!CommonUtils.isEmpty(subQuests)) {
			String[] from = { "content", "timeClient" };
			int[] to = { R.id.aps_content, R.id.aps_time };

			List values = new ArrayList();
			List userIds = new ArrayList();
			for (int index = 0; index < subQuests.size(); index++) {
				values.add(subQuests.get(index));
				// Each entry's author id is read from its "user" child under the key "id".
				userIds.add(((DataMap) subQuests.get(index)).getChildMap("user")
						.getString("id"));
			}

			// Check whether the last three entries come from the logged-in user
			int count = userIds.size();

			// Fewer than three entries skip the check. For ids [a, me, me, me], the last three
			// equal the logged-in id, so consecutiveSameUser becomes 3; an empty last id never
			// matches.
			if (count >= 3) {

				String u1 = (String) userIds.get(count - 1);
				String u2 = (String) userIds.get(count - 2);
				String u3 = (String) userIds.get(count - 3);
				String loggedInUserId = AppState.getUser().getUserId();

				if (!CommonUtils.isEmpty((Object) u1) && u1.equals(loggedInUserId)
						&& u1.equals(u2) && u1.equals(u3)) {
					consecutiveSameUser = 3;
				}
			}

			// values is passed twice to the adapter, once as the bound rows and once as its last
			// argument.
			BindingListAdapter adapter = new AppendQuestionAdapter(this, appendList,
					values, from, to, values);

			adapter.setItemListener(new AppendQuestionItemBinder(this, values));
			appendList.setAdapter(adapter);

			// Selecting the position after the last row scrolls the list toward the newest
			// follow-up.
			appendList.setSelection(values.size());
		}
	}

	@Override
	public void onClick(View view) {

		final int id = view.getId();

		// The submit view, the system back button and the audio button are handled here; any other
		// id is ignored.
		if (id == R.id.ask_append_submit) {
			submitAppend();
		} else if (id == R.id.system_back) {
			finishWithResult();
		} else if (id == R.id.audio_btn) {
			// The audio button first asks for confirmation, with submit and cancel listeners on
			// the dialog's buttons.
			new AlertDialog.Builder(this)
					.setTitle(R.string.lable_ask_title)
					.setMessage(R.string.lable_ask_message)
					.setPositiveButton(R.string.dialog_ok,
							new AppendQuestionSubmitListener(this))
					.setNegativeButton(R.string.dialog_cancel,
							new AppendQuestionCancelListener(this)).show();
		}
	}
}
