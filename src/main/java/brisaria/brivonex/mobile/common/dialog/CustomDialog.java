/*
 * Wraps an Android Dialog that shows a caller-supplied layout inside a shared frame, using a
 * translucent theme with no title. A tap on the background outside the content dismisses the
 * dialog. Taps inside the content are absorbed. Callers attach button actions by view id with
 * setButtonListener.
 */
package brisaria.brivonex.mobile.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import brisaria.brivonex.mobile.R;

/**
 * 自定义Dialog界面
 * 
 */
public final class CustomDialog {
  private int themeResId = android.R.style.Theme_Translucent_NoTitleBar;
  private int layoutRes;
  private Context context;
  private LinearLayout backgroundLayout;
  private LinearLayout contentLayout;
  private Dialog dialog;

  /**
   * @param layoutRes
   *          Dialog内容
   * @param context
   */
  public CustomDialog(int layoutRes, Context context) {
    this.context = context;
    this.layoutRes = layoutRes;

    // create a dialog object
    if (this.dialog == null) {
      this.dialog = new Dialog(this.context, themeResId);
      this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.dialog.setContentView(R.layout.simple_custom_dialog_layout);
      this.contentLayout = (LinearLayout) this.dialog.findViewById(R.id.dialog_content);
      this.backgroundLayout = (LinearLayout) this.dialog.findViewById(R.id.dialog_bg);
      // The content layout is inflated into the dialog_content container, so its ids can later be
      // found through dialog.findViewById.
      this.dialog.getLayoutInflater().inflate(this.layoutRes, this.contentLayout);

      backgroundLayout.setOnClickListener(new DismissClickListener(this));
      // Setting a listener makes the content clickable, so taps inside it are consumed there and
      // never reach the background's dismiss listener.
      contentLayout.setOnClickListener(new NoOpClickListener(this));
    }
  }

  public void show() {
    dialog.show();
  }

  public void setButtonListener(int resId, OnDialogActionListener listener) {
    // An id that is not present in the inflated layout is ignored, and no listener is attached.
    View view = dialog.findViewById(resId);
    if (view != null) {
      view.setOnClickListener(new DialogButtonListener(this, listener));
    }
  }

  public void dismiss() {
    dialog.dismiss();
  }
}
