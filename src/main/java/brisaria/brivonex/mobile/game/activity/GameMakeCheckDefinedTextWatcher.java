package brisaria.brivonex.mobile.game.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * Shows a live count of trimmed characters and rejects input beyond five.
 */
final class GameMakeCheckDefinedTextWatcher implements TextWatcher {
    final GameMakeCheckCDefinedActivity activity;
    private int selectionEnd;
    private int selectionStart;
    private CharSequence temp;

    GameMakeCheckDefinedTextWatcher(GameMakeCheckCDefinedActivity gameMakeCheckCDefinedActivity) {
        this.activity = gameMakeCheckCDefinedActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // afterTextChanged tests the length of this reference, not of its own argument.
        this.temp = s;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int i1, int i2) {
        if (s != null) {
            // The count uses the trimmed text, so leading and trailing spaces are not counted.
            this.activity.inputTipText.setText(String.valueOf(s.toString().trim().length()));
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.selectionStart = this.activity.contentEdit.getSelectionStart();
        this.selectionEnd = this.activity.contentEdit.getSelectionEnd();
        // Input is limited to 5 characters; the character before the cursor is removed again
        if (this.temp.length() > 5) {
            Toast.makeText(this.activity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
            // Deletes from one before the selection start up to the selection end. setText moves
            // the cursor, so it is placed where the deleted text began.
            s.delete(this.selectionStart - 1, this.selectionEnd);
            int tempSelection = this.selectionStart - 1;
            this.activity.contentEdit.setText(s);
            this.activity.contentEdit.setSelection(tempSelection);
        }
    }
}
