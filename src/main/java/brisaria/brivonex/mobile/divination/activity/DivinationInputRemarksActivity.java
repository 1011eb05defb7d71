/*
 * Lets the user edit a free-text remark and hands it back to the screen that opened it. onCreate
 * builds the views, attaches the text watcher, and then fills the input with the remark passed in
 * the intent. Back hides the keyboard and finishes without a result. Submit hides the keyboard and
 * returns the text with the remarks result code.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

/**
 * 备注信息填写
 *
 */
public class DivinationInputRemarksActivity extends DivinationBaseActivity {
	private EditText contentInput = null;
	TextView fontView = null;
	/**
	 * Attached in setupViews before the initial setText, so it also sees the prefilled remark.
	 */
	private TextWatcher textWatcher = new InputRemarksWatcher(this);
	public View.OnClickListener clickListener = new InputRemarksClickListener(this);

	@Override
	protected final void setupViews() {
		super.setupViews();
		findViewById(R.id.ib_divination_top_back).setOnClickListener(clickListener);
		Button subBut = (Button)findViewById(R.id.ib_divination_top_submit);
		subBut.setText("");
		subBut.setOnClickListener(clickListener);
		String menuText = "";
		TextView menuTv = (TextView)findViewById(R.id.ib_divination_top_text);
		menuTv.setText(menuText);
		
		fontView = (TextView)findViewById(R.id.tv_divination_inputremarks_font);
		contentInput = (EditText)findViewById(R.id.et_divination_inputremarks_content);
		contentInput.addTextChangedListener(textWatcher);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.divination_input_remarks_layout);
		// Must run before setText below, since contentInput is only assigned in setupViews.
		setupViews();
		Intent intent = getIntent();
		contentInput.setText(intent.getStringExtra(DivinationKeys.remarksParamKey));
    }
	

	public void onViewClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ib_divination_top_back:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// Finishing without a result code means the caller's remarks branch does not match, so
			// its remark is unchanged.
			simpleFinish();
			break;
		case R.id.ib_divination_top_submit:
			imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			intent = new Intent();
			// An empty string is returned as-is; the caller treats it as a request to clear the
			// remark.
			intent.putExtra(DivinationKeys.remarksParamKey, contentInput.getText().toString());
			simpleFinish(DivinationKeys.resultRemarks, intent);
			break;
		}
	}


}
