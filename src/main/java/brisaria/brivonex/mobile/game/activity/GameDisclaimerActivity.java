/*
 * Shows the static disclaimer for making a level. Each click goes to the base class, then plays
 * the game sound, and the back button closes the page.
 */
package brisaria.brivonex.mobile.game.activity;

import android.os.Bundle;
import android.view.View;

import brisaria.brivonex.mobile.R;

/**
 * 出关卡的免责声明，由出关卡介绍页的“免责声明”打开
 */
public class GameDisclaimerActivity extends GameBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_disclaimer);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Placed before the switch, so every click sounds, even on views that have no action here.
		playGameEnter();
		switch (v.getId()) {
		case R.id.back_toSystem:
			simpleFinish();
			break;
		default:
			break;
		}
	}
}
