/*
 * Lets the user type a custom category name. OK rejects an empty name or one whose trimmed length
 * exceeds 8, and otherwise finishes with result 5300 and the text under "typeName". Close and
 * cancel finish without a result. The classify screen reads this result on request 5301.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivonex.mobile.database.CommonUtils;
import brisaria.brivonex.mobile.R;

/**
 * 本地创建分类
 */
public class GameMakeCheckCDefinedActivity extends GameBaseActivity {

	EditText contentEdit = null;

	TextView inputTipText = null;

	/* 事件处理对象 */
	public View.OnClickListener clickListener = new GameMakeCheckDefinedClickListener(
			this);

	/**
	 * Watches contentEdit as the user types.
	 */
	private TextWatcher textWatcher = new GameMakeCheckDefinedTextWatcher(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_make_check_classify_defined_layout);
		contentEdit = (EditText) this
				.findViewById(R.id.game_check_classify_content);
		contentEdit.addTextChangedListener(textWatcher);

		inputTipText = (TextView) findViewById(R.id.tv_game_classify_input);

		this.findViewById(R.id.btn_game_makecheck_classify_cancel)
				.setOnClickListener(clickListener);
		this.findViewById(R.id.btn_game_makecheck_classify_ok)
				.setOnClickListener(clickListener);
		this.findViewById(R.id.btn_game_makecheck_classify_close)
				.setOnClickListener(clickListener);
	}

	public void onViewClick(View v) {
		playGameEnter();
		int id = v.getId();
		switch (id) {
		case R.id.btn_game_makecheck_classify_close:
		case R.id.btn_game_makecheck_classify_cancel:
			simpleFinish();
			break;
		case R.id.btn_game_makecheck_classify_ok:
			String typeNameString = contentEdit.getText().toString();

			// Checked before the length test, so an empty field shows the required-field alert
			// rather than the length alert.
			if (CommonUtils.isEmpty((Object) typeNameString)) {
				showMessageAlert(R.string.game_make_check_classify_must);
				return;
			}
			// The limit applies to the trimmed text, but the untrimmed text is returned. For
			// example, " abc " passes and comes back with its spaces.
			if (typeNameString.trim().length() > 8) {
				showMessageAlert(R.string.game_make_check_classify_max_length);
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("typeName", typeNameString);
			simpleFinish(5300, intent);
			
			break;
		}
	}
}
