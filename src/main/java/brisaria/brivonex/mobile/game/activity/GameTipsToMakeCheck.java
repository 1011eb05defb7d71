/*
 * Shows the prompt that appears after level 5. Its two buttons are wired to separate listeners,
 * and the activity itself handles no clicks.
 */
package brisaria.brivonex.mobile.game.activity;

import android.os.Bundle;

import brisaria.brivonex.mobile.R;

/**
 * 闯过第5关后的提示：邀请玩家自己出一关。“去出关卡”打开出关卡介绍页，“以后再说”关闭提示
 */
public class GameTipsToMakeCheck extends GameBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_tips_makecheck);
		// Each listener is given this activity, so it can close the prompt or open the next page.
		findViewById(R.id.btn_game_tip_close).setOnClickListener(
				new GameTipsCloseListener(this));
		findViewById(R.id.iv_game_tips_submit).setOnClickListener(
				new GameTipsMakePointListener(this));
	}
}
