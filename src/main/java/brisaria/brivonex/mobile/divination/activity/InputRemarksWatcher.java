/*
 * Text watcher for the remarks field. It shows the length of the current text in the activity's
 * fontView, with leading and trailing whitespace trimmed off first.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class InputRemarksWatcher implements TextWatcher {

    final DivinationInputRemarksActivity activity;

    InputRemarksWatcher(DivinationInputRemarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            // For example, "  ab " shows 2; null text leaves the count as it was.
            activity.fontView.setText(String.valueOf(s.toString().trim().length()));
        }
    }
}
