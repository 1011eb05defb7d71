/*
 * Text watcher on the birth day field. It keeps a typed day between 1 and the current month's
 * length, and writes any corrected value back through the activity.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivonex.mobile.database.CommonUtils;

final class BirthDayWatcher implements TextWatcher {

    final DivinationSBirthDateActivity activity;

    BirthDayWatcher(DivinationSBirthDateActivity activity) {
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
        // Runs only while the activity's ignoreTextChange flag is set and the text is non-empty;
        // empty input is left alone.
        if (activity.ignoreTextChange &&
            s != null && !CommonUtils.isEmpty(s.toString())) {
            String text = s.toString();
            if (DivinationSBirthDateActivity.isAllDigits(text)) {
                int value = Integer.parseInt(text);
                int dayNum = activity.daysInMonth();
                if (value <= dayNum) {
                    if (value <= 0) {
                        activity.day = "1";
                        DivinationSBirthDateActivity.setDayTextSilently(activity);
                    }
                    return;
                }
                // A value that is too large is replaced by the month's length. For example, 31
                // typed while daysInMonth returns 30 stores "30", and the call below rewrites the
                // field.
                activity.day = "" + dayNum;
            }
            // Non-digit text also reaches this call, with day unchanged.
            DivinationSBirthDateActivity.setDayTextSilently(activity);
        }
    }
}
