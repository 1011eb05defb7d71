/*
 * Speech recognizer listener that gathers each partial result into the activity's shared
 * resultText buffer. When recognition ends, it puts the collected text into the target view or
 * shows the error message as a long toast.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gardario.basic.USCRecognizerDialogListener;
import cn.gardario.common.USCError;

final class BaseBrisariaSpeechResultListener
  implements USCRecognizerDialogListener
{

  BaseBrisariaSpeechResultListener(BaseBrisariaActivity baseweiwenactivity, View view1)
  {
    activity = baseweiwenactivity;
    view = view1;
  }

  @Override
  public final void onEnd(USCError usc)
  {
    // A null error means recognition succeeded.
    if (usc == null)
    {
      // EditText is tested first because it is itself a TextView; other TextViews get their whole
      // text replaced instead of an insert.
      if (view instanceof EditText)
      {
        // insert the recognized text at the selection, or append it when there is none
        EditText edittext = (EditText)view;
        int i;
        int j;
        if (edittext.getSelectionStart() < 0)
          i = edittext.getText().toString().length();
        else
          i = edittext.getSelectionStart();
        if (edittext.getSelectionEnd() < 0)
          j = edittext.getText().toString().length();
        else
          j = edittext.getSelectionEnd();
        // A real selection is overwritten, e.g. selection 2 to 5 in abcdefg replaces cde. A
        // missing start or end falls back to the text length on its own side.
        edittext.getEditableText().replace(i, j, activity.resultText);
      } else
      if (view instanceof TextView)
      {
        ((TextView)view).setText(activity.resultText.toString());
        return;
      }
    } else
    {
      Toast.makeText(activity, usc.msg, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public final void onResult(String text, boolean flag)
  {
    // Results are only appended here, never cleared, so any reset between sessions is left to the
    // activity.
    activity.resultText.append(text);
  }

  final BaseBrisariaActivity activity;
  final View view;
}
