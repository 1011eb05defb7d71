package brisaria.brivonex.mobile.game.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.RequestFactory;

/**
 * Shows the share text prepared by GameUserInfo's assess button, passed in the "userShare",
 * "assess" and "userId" (the assessed player) extras.
 */
public class GameUserShare extends GameBaseActivity {
	private TextView shareTextView;
	private TextView continueButton;
	private TextView okButton;
	private String shareContent;
	private boolean assessFlag;
	private Controller dataCallback;

	public GameUserShare() {
		this.dataCallback = new GameUserShareResponseCallback(this);
	}

	/**
	 * Sends the assessment with the assessed player's id, the assess flag and the displayed text.
	 */
	public final void requestShare() {
		String userId = getIntent().getStringExtra("userId");
		this.helper.sendRequest(RequestFactory.getAssessUserRequest(userId, this.assessFlag, "y",this.shareContent),this.dataCallback);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_game_tip_close:
			simpleFinish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.game_weibo_tips);
		this.shareTextView = ((TextView) findViewById(R.id.sharetxt));
		this.continueButton = ((TextView) findViewById(R.id.continue_btn));
		this.okButton = ((TextView) findViewById(R.id.ok_btn));
		this.shareContent = getIntent().getStringExtra("userShare");
		this.shareTextView.setText(this.shareContent);
		// A missing "assess" extra defaults to false.
		this.assessFlag = getIntent().getBooleanExtra("assess", false);
		this.continueButton.setOnClickListener(new GameUserShareCloseListener(this));
		this.okButton.setOnClickListener(new GameUserShareSubmitListener(this));
	}
}
