/*
 * Keeps the share text's remaining-character counter current against a limit of 140. It also
 * alerts when the text is already longer than 140 before an edit.
 */
package brisaria.brivonex.mobile.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class DailyShareTextWatcher implements TextWatcher {

	DailyShareTextWatcher(DailyShareActivity activity){
		this.activity=activity;
	}
	final DailyShareActivity activity;
	@Override
    public final void afterTextChanged(Editable s) {

    }

	@Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
    		int after) {
    	if(140<s.length())
    		activity.showMessageAlert("字数不能超过140！");
    }

	@Override
    public final void onTextChanged(CharSequence s, int start, int before,
    		int count) {
    	if(s!=null){
    		// Counts the trimmed text, so 150 characters show -10 and spaces at either end are not
    		// counted.
    		int left=140-s.toString().trim().length();
    		activity.wordCountText.setText(String.valueOf(left));
    	}
    }

}
