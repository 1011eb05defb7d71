/*
 * Shows the love-point screen that leads into question creation. The "isenough" extra, defaulting
 * to false, decides whether the not-enough notice is visible. The main area opens
 * GameMakeCheckActivity and closes this screen. The assess area opens GetLovePointActivity flagged
 * as coming from the game and leaves this screen open.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.GetLovePointActivity;

/**  问我考你 爱心点界面
 */
public class  GameMakeLovePointActivity extends GameBaseActivity {
	private TextView  notEnoughText;
	
	private	boolean isEnough;
	
	public View.OnClickListener clickListener = new GameMakeLovePointClickListener(this);
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_lovepoint);
		findViewById(R.id.btn_game_makelovepoint_close).setOnClickListener(clickListener);
		findViewById(R.id.rl_game_makelovepoint).setOnClickListener(clickListener);
		findViewById(R.id.assessLayout).setOnClickListener(clickListener);
		notEnoughText = (TextView) findViewById(R.id.notenoughlp);
		// A missing extra counts as not enough, so the notice is shown.
		isEnough = getIntent().getBooleanExtra("isenough", false);
		if (isEnough)
		{
			notEnoughText.setVisibility(View.GONE);
		}
		else
		{
			notEnoughText.setVisibility(View.VISIBLE);
		}
	}

	public void onViewClick(View v) {
		playGameEnter();
		int id = v.getId();
		switch (id) {
		case R.id.btn_game_makelovepoint_close:
			simpleFinish();
			break;
		case R.id.rl_game_makelovepoint:
			simpleStartActivity(GameMakeCheckActivity.class);
			// Finishing right after the launch keeps this screen out of the back stack.
			finish();
			break;
		case R.id.assessLayout:
			Intent intent = new  Intent();
			intent.putExtra("isFromGame", true);
			// This screen is not finished, so returning from GetLovePointActivity lands back here.
			simpleStartActivity(GetLovePointActivity.class,intent);
			break; 
		}
	}
}
