/*
 * Text watcher on the birth month field. It clamps the typed month into 1..12 and then has the
 * activity clamp the day so it fits the stored month.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivonex.mobile.database.CommonUtils;

final class BirthMonthWatcher implements TextWatcher {

    final DivinationSBirthDateActivity activity;

    BirthMonthWatcher(DivinationSBirthDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int offset, int after) {
    }

    @Override
    public final void afterTextChanged(Editable edit) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole check, including the day clamp below, runs only while ignoreTextChange is set.
        if (activity.ignoreTextChange) {
            if (s != null && !CommonUtils.isEmpty(s.toString())) {
                String text = s.toString();
                if (DivinationSBirthDateActivity.isAllDigits(text)) {
                    int value = Integer.parseInt(text);
                    if (value <= 12) {
                        if (value <= 0) {
                            activity.month = "1";
                            DivinationSBirthDateActivity.setMonthTextSilently(activity);
                        }
                    } else {
                        // For example, typing 13 stores "12" and rewrites the field; 0 becomes "1"
                        // the same way in the branch above.
                        activity.month = "12";
                        DivinationSBirthDateActivity.setMonthTextSilently(activity);
                    }
                } else {
                    // Non-digit text leaves month unchanged and only rewrites the field.
                    DivinationSBirthDateActivity.setMonthTextSilently(activity);
                }
            }
            // Runs even when the field is empty, and after any month correction, so the day is
            // checked against the month now stored.
            activity.clampDay();
        }
    }
}
