/*
 * Checks the year the user types on the birth-date screen. Digit values above the activity's
 * maxYear are replaced by maxYear, and any non-digit text is replaced by the last stored year.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivonex.mobile.database.CommonUtils;

final class BirthYearTextWatcher implements TextWatcher {

    final DivinationSBirthDateActivity activity;

    BirthYearTextWatcher(DivinationSBirthDateActivity activity) {
        this.activity = activity;
    }

    // 文本改变前的操作
    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {

    }

    // 文本改变的时候操作
    @Override
    public final void onTextChanged(CharSequence s, int start,
                                    int before, int count) {
        // Runs only while ignoreTextChange is true. The writes below set it false around setText
        // so their own change does not re-enter this check. Empty text is left alone.
        if (activity.ignoreTextChange
                &&
                (s != null & !CommonUtils.isEmpty((Object) s.toString()))) {
            String sv = s.toString();
            if (DivinationSBirthDateActivity.isAllDigits(sv)) {
                int syear = Integer.parseInt(sv);
                // Only the upper bound is enforced here. For example, typing 2100 becomes 2050
                // with the default maxYear, while values under minYear stay until a button press
                // or save corrects them.
                if (syear > activity.maxYear) {
                    activity.year = activity.maxYear + "";
                    activity.ignoreTextChange = false;
                    activity.yearEditText
                            .setText(activity.year);
                    activity.ignoreTextChange = true;
                }
            } else {
                activity.ignoreTextChange = false;
                activity.yearEditText.setText(activity.year);
                activity.ignoreTextChange = true;
            }
        }
    }

    // 文本改变后的操作
    @Override
    public final void afterTextChanged(Editable s) {

    }
}
