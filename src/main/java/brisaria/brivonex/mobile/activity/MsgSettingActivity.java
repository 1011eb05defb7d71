/*
 * Lets the user switch seven message notification options on and off and then submit them
 * together. onCreate reads each option from the user's userSetting map into a boolean field and
 * shows an on or off image for it. Each toggle click flips one field and its image and sends
 * nothing. The submit click sends all seven fields as Y or N in one MSGSETTING request, and its
 * response goes to MsgSettingResponseHandler.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.constant.Flag;
import brisaria.brivonex.mobile.constant.MessageType;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

public class MsgSettingActivity extends BaseBrisariaActivity {
	private ImageView helpQuestionView;
	private ImageView newAnswerView;
	private ImageView appendView;
	private ImageView thanksView;
	private ImageView joinView;
	private ImageView otherView;
	private ImageView pushView;
	/**
	 * Read in onCreate from the user's userSetting child map. When it is null, every option starts
	 * enabled.
	 */
	DataMap userSettings;

	public static void start(BaseBrisariaActivity ctx) {
		Intent i = new Intent();
		ctx.simpleStartActivity(MsgSettingActivity.class, i);
	}

	/**
	 * These defaults are replaced in onCreate before any click can read them.
	 */
	boolean pushEnabled = true;
	boolean helpQuestionEnabled = true;
	boolean newAnswerEnabled = true;
	boolean appendEnabled = true;
	boolean thanksEnabled = true;
	boolean joinEnabled = true;
	boolean otherEnabled = true;

	/**
	 * Receives the response to each submit.
	 */
	private Controller requestCallback = new MsgSettingResponseHandler(this);

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.message_setting_back:
			simpleFinish();
			break;
		case R.id.ask_submit:
			// Each key sent here is the same name that onCreate reads through MessageType (for
			// example pushAll), so the keys sent match the keys read. Every value is exactly Y or
			// N.
			HttpRequest request = RequestBuilder.buildRequest(ApiAction.MSGSETTING);
			request.putParam("messageInviteAnswer",
					(Object) (helpQuestionEnabled ? "Y" : "N"));
			request.putParam("messageNewAnswer",
					(Object) (newAnswerEnabled ? "Y" : "N"));
			request.putParam("messageSubQuestion",
					(Object) (appendEnabled ? "Y" : "N"));
			request.putParam("messageThk",
					(Object) (thanksEnabled ? "Y" : "N"));
			request.putParam("messageCustomerService",
					(Object) (joinEnabled ? "Y" : "N"));
			request.putParam("messageOther",
					(Object) (otherEnabled ? "Y" : "N"));
			request.putParam("pushAll",
					(Object) (pushEnabled ? "Y" : "N"));
			helper.sendRequest(request, requestCallback);
			
			break;
		case R.id.setting_push:
			// Each toggle case flips its own flag and swaps its image to match. The change stays
			// on this screen until submit is clicked.
			pushEnabled = pushEnabled ? false : true;
			pushView.setImageResource(pushEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off);
			break;
		case R.id.setting_help_question:
			helpQuestionEnabled = helpQuestionEnabled ? false : true;
			helpQuestionView.setImageResource(helpQuestionEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off );
			break;
		case R.id.setting_newanswer:
			newAnswerEnabled = newAnswerEnabled ? false : true;
			newAnswerView.setImageResource(newAnswerEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off );
			break;
		case R.id.setting_append:
			appendEnabled = appendEnabled ? false : true;
			appendView.setImageResource(appendEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off );
			break;
		case R.id.setting_thanks:
			thanksEnabled = thanksEnabled ? false : true;
			thanksView.setImageResource(thanksEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off );
			break;
		case R.id.setting_join:
			joinEnabled = joinEnabled ? false : true;
			joinView.setImageResource(joinEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off );
			break;
		case R.id.setting_other:
			otherEnabled = otherEnabled ? false : true;
			otherView.setImageResource(otherEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off );
			break;
		default:
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_setting);

		this.userSettings = AppState.getUser().getChildMap("userSetting");

		helpQuestionView = (ImageView) findViewById(R.id.setting_help_question);
		newAnswerView = (ImageView) findViewById(R.id.setting_newanswer);
		appendView = (ImageView) findViewById(R.id.setting_append);
		thanksView = (ImageView) findViewById(R.id.setting_thanks);
		joinView = (ImageView) findViewById(R.id.setting_join);
		otherView = (ImageView) findViewById(R.id.setting_other);
		pushView = (ImageView) findViewById(R.id.setting_push);
		
		// An option starts off only when its stored value equals Flag.N's name. Any other value
		// leaves it on. For example, pushAll stored as N gives pushEnabled false, and stored as Y
		// it gives true.
		pushEnabled = userSettings == null ? true : !userSettings.valueEquals(MessageType.pushAll.name(), Flag.N.name());
		helpQuestionEnabled = userSettings == null ? true : !userSettings.valueEquals(MessageType.messageInviteAnswer.name(), Flag.N.name());
		newAnswerEnabled = userSettings == null ? true : !userSettings.valueEquals(MessageType.messageNewAnswer.name(), Flag.N.name());
		appendEnabled = userSettings == null ? true : !userSettings.valueEquals(MessageType.messageSubQuestion.name(), Flag.N.name());
		thanksEnabled = userSettings == null ? true : !userSettings.valueEquals(MessageType.messageThk.name(), Flag.N.name());
		joinEnabled = userSettings == null ? true : !userSettings.valueEquals(MessageType.messageCustomerService.name(), Flag.N.name());
		otherEnabled = userSettings == null ? true : !userSettings.valueEquals(MessageType.messageOther.name(), Flag.N.name());
		
		// The images are set after every flag is computed, so the screen opens showing the stored
		// state rather than the field defaults.
		pushView.setImageResource(pushEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off);
		helpQuestionView.setImageResource(helpQuestionEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off);
		newAnswerView.setImageResource(newAnswerEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off);
		appendView.setImageResource(appendEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off);
		thanksView.setImageResource(thanksEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off);
		joinView.setImageResource(joinEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off);
		otherView.setImageResource(otherEnabled ? R.drawable.message_setting_on : R.drawable.message_setting_off);

	}

}
