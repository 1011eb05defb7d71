/*
 * Shows a question picture and closes when the preview layout is tapped.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brivonex.mobile.ui.view.BitmapUtils;

import brisaria.brivonex.mobile.R;

/**
 * 本类用来预览题图
 */
public class GameImagePreviewActivity extends GameBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_image_preview);

		Intent intent = getIntent();
		int guan = intent.getIntExtra("answerGuanNum", 0);
		ImageView pictureView = (ImageView) findViewById(R.id.tv_game_image_preview);
		// answerGuanNum 0, also the default when the extra is absent, means QUESTIONPIC holds a
		// drawable resource id as decimal text, which Integer.parseInt rejects with
		// NumberFormatException if non-numeric; otherwise the string goes to
		// BitmapUtils.displayImage.
		if (guan == 0) {
			pictureView.setImageResource(Integer.parseInt(intent
					.getStringExtra("QUESTIONPIC")));
		} else {
			BitmapUtils.displayImage(pictureView,
					intent.getStringExtra("QUESTIONPIC"));
		}
		findViewById(R.id.ll_game_image_preview).setOnClickListener(
				closeClickListener);

	}

	/**
	 * Field initializers run at construction, so the listener exists before onCreate attaches it.
	 */
	public View.OnClickListener closeClickListener = new ImagePreviewClickListener(
			this);

	public void onViewClick(View view) {
		playGameEnter();
		switch (view.getId()) {
		case R.id.ll_game_image_preview:
			simpleFinish();
			break;
		default:
			break;
		}
	}

}
