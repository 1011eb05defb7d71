/*
 * Edits six on/off flags that control what activity is synced, and saves them to the server.
 * onCreate reads the user's "userSetting" map and turns each flag on unless its stored value
 * equals the N flag, then draws each switch icon. Each tap on a switch flips its flag and icon in
 * memory only. Saving sends all six flags together as Y or N in one request, handled by
 * SynSettingSaveHandler.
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

public class SynSettingActivity extends BaseBrisariaActivity {
	DataMap userSetting;
	/**
	 * Field defaults only; onCreate overwrites all six from the stored settings before any switch
	 * can be tapped.
	 */
	boolean thanksOn = true, usefulOn = true, successOn = true, xunzhangOn = true, levelOn = true, helperOn = true;
	private ImageView thanksSwitch, usefulSwitch, successSwitch, xunzhangSwitch, levelSwitch, helperSwitch;
	
	/**
	 * Starts this screen with an empty intent; the screen needs no extras.
	 */
	public static void launch(BaseBrisariaActivity activity) {
		activity.simpleStartActivity(SynSettingActivity.class, new Intent());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.syn_setting_back:
			simpleFinish();
			break;
		case R.id.syn_save:
			HttpRequest request = RequestBuilder.buildRequest(ApiAction.MSGSETTING);
			// Every flag is sent on each save, not just the changed ones, so the server receives
			// the full set each time.
			request.putParam("synThk", (Object) (thanksOn ? "Y" : "N"));
			request.putParam("synUseful", (Object) (usefulOn ? "Y" : "N"));
			request.putParam("synExchange", (Object) (successOn ? "Y" : "N"));
			request.putParam("synMedalGet", (Object) (xunzhangOn ? "Y" : "N"));
			request.putParam("synMedalUpgrade", (Object) (levelOn ? "Y" : "N"));
			request.putParam("synHelpUpgrade", (Object) (helperOn ? "Y" : "N"));
			helper.sendRequest(request, dataCallback);
			break;
		// The switch image view is the click target itself; its id is the one used for the lookup
		// in onCreate.
		case R.id.syn_thanks:
			thanksOn = !thanksOn;
			thanksSwitch.setImageResource(thanksOn ? R.drawable.message_setting_on : R.drawable.message_setting_off);
			break;
		case R.id.syn_useful:
			usefulOn = !usefulOn;
			usefulSwitch.setImageResource(usefulOn ? R.drawable.message_setting_on : R.drawable.message_setting_off);
			break;
		case R.id.syn_success:
			successOn = !successOn;
			successSwitch.setImageResource(successOn ? R.drawable.message_setting_on : R.drawable.message_setting_off);
			break;
		case R.id.syn_xunzhang:
			xunzhangOn = !xunzhangOn;
			xunzhangSwitch.setImageResource(xunzhangOn ? R.drawable.message_setting_on : R.drawable.message_setting_off);
			break;
		case R.id.syn_level:
			levelOn = !levelOn;
			levelSwitch.setImageResource(levelOn ? R.drawable.message_setting_on : R.drawable.message_setting_off);
			break;
		case R.id.syn_helper:
			helperOn = !helperOn;
			helperSwitch.setImageResource(helperOn ? R.drawable.message_setting_on : R.drawable.message_setting_off);
			break;
		}
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syn_setting);
		userSetting = AppState.getUser().getChildMap("userSetting");
		
		thanksSwitch = (ImageView) findViewById(R.id.syn_thanks);
		usefulSwitch = (ImageView) findViewById(R.id.syn_useful);
		successSwitch = (ImageView) findViewById(R.id.syn_success);
		xunzhangSwitch = (ImageView) findViewById(R.id.syn_xunzhang);
		levelSwitch = (ImageView) findViewById(R.id.syn_level);
		helperSwitch = (ImageView) findViewById(R.id.syn_helper);

		// A missing settings map, or a missing or non-N value, leaves the flag on; only an
		// explicit N turns it off.
		thanksOn = userSetting == null || !userSetting.valueEquals(MessageType.synThk.name(), Flag.N.name());
		usefulOn = userSetting == null || !userSetting.valueEquals(MessageType.synUseful.name(), Flag.N.name());
		successOn = userSetting == null || !userSetting.valueEquals(MessageType.synExchange.name(), Flag.N.name());
		xunzhangOn = userSetting == null || !userSetting.valueEquals(MessageType.synMedalGet.name(), Flag.N.name());
		levelOn = userSetting == null || !userSetting.valueEquals(MessageType.synMedalUpgrade.name(), Flag.N.name());
		helperOn = userSetting == null || !userSetting.valueEquals(MessageType.synHelpUpgrade.name(), Flag.N.name());
				
		// Icons are drawn after all flags are read so the screen starts out matching the stored
		// settings.
		thanksSwitch.setImageResource(thanksOn ? R.drawable.message_setting_on : R.drawable.message_setting_off);
		usefulSwitch.setImageResource(usefulOn ? R.drawable.message_setting_on : R.drawable.message_setting_off);
		successSwitch.setImageResource(successOn ? R.drawable.message_setting_on : R.drawable.message_setting_off);
		xunzhangSwitch.setImageResource(xunzhangOn ? R.drawable.message_setting_on : R.drawable.message_setting_off);
		levelSwitch.setImageResource(levelOn ? R.drawable.message_setting_on : R.drawable.message_setting_off);
		helperSwitch.setImageResource(helperOn ? R.drawable.message_setting_on : R.drawable.message_setting_off);
	}

	/**
	 * Receives the result of the save request sent from onClick.
	 */
	private Controller dataCallback = new SynSettingSaveHandler(this);
}
