/*
 * Text watcher for the question field that keeps a remaining-character count in editFont. It warns
 * by toast when an edit starts with the text already over 140 characters.
 */
package brisaria.brivonex.mobile.activity;

import android.text.Editable;
import android.text.TextWatcher;

import brisaria.brivonex.mobile.R;

final class AskQuestionTextWatcher
  implements TextWatcher
{

  AskQuestionTextWatcher(AskQuestionActivity askquestionactivity)
  {
    activity = askquestionactivity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
  {
    // This runs before the change, so the first toast comes when editing text that already holds
    // 141 characters, e.g. typing a 142nd.
    if (140 < charsequence.length())
      activity.showToast(R.string.lable_ask_content_max_length, 0);
  }

  @Override
  public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
  {
    if (charsequence != null)
    {
      // remaining characters out of 140
      int l = 140 - charsequence.toString().trim().length();
      // The count uses the trimmed text, so outer spaces don't count. It goes negative past the
      // limit, e.g. 150 characters show -10.
      activity.editFont.setText(String.valueOf(l));
    }
  }

  final AskQuestionActivity activity;
}
