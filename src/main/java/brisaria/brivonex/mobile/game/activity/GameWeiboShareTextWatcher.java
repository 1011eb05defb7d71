/*
 * Tracks the share text against a 140-character limit and shows the number of characters left in
 * the activity's textWatcherView.
 */
package brisaria.brivonex.mobile.game.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class GameWeiboShareTextWatcher implements TextWatcher {

    GameWeiboShareTextWatcher(GameWeiboShare activity) {
        this.weiboShare = activity;
    }

    private final GameWeiboShare weiboShare;

    public final void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // This check runs before each change, so the alert appears on the next edit after the text
        // already exceeds 140 characters.
        if (140 < s.length()) {
            weiboShare.showMessageAlert("字数不能超过140！");
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(null != s) {
            // The count uses trimmed text, so leading and trailing spaces are free. For example,
            // 150 characters show -10.
            final int length = s.toString().trim().length();
            final int leftLenth = 140 - length;
            weiboShare.textWatcherView.setText(String.valueOf(leftLenth));
        }
    }

}
