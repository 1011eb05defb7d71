/*
 * Shows a static page explaining 关神, opened from the 关神 ranking. Any click plays the game sound
 * after the base class handling, and the back button closes the page.
 */
package brisaria.brivonex.mobile.game.activity;

import android.os.Bundle;
import android.view.View;

import brisaria.brivonex.mobile.R;

/**
 * “什么是关神”说明页，由关神榜打开
 */
public class GameDisGuanshenActivity extends GameBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_disguanshen);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The sound plays before the switch, so it sounds for every click, including clicks on ids
		// that are not handled here.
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
