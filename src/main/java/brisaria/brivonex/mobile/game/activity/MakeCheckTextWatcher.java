/*
 * Shows the length of the trimmed answer text in answerNumText on every change; for example, "  ab
 * " shows 2.
 */
package brisaria.brivonex.mobile.game.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class MakeCheckTextWatcher
  implements TextWatcher
{
  final GameMakeCheckActivity activity;

  MakeCheckTextWatcher(GameMakeCheckActivity paramGameMakeCheckActivity)
  {
    this.activity = paramGameMakeCheckActivity;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // A null sequence leaves the count as it was.
    if (paramCharSequence != null)
      this.activity.answerNumText.setText(String.valueOf(paramCharSequence.toString().trim().length()));
  }
}
