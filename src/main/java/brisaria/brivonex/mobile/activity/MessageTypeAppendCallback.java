/*
 * Dialog action that switches the message list to the append filter and reloads it from the first
 * page.
 */
package brisaria.brivonex.mobile.activity;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.dialog.CustomDialog;
import brisaria.brivonex.mobile.common.dialog.OnDialogActionListener;

final class MessageTypeAppendCallback implements OnDialogActionListener {

  final MessageActivtiy activity;

  MessageTypeAppendCallback(MessageActivtiy activity) {
    this.activity = activity;
  }

  @Override
  public final void onAction(CustomDialog dialog) {
    dialog.dismiss();
    activity.typeTextView.setText(R.string.msg_type_append);
    // The type comes from the label text just set, so the msg_type_append string and typeOf must
    // agree.
    activity.messageType = MessageActivtiy.typeOf(activity.typeTextView.getText().toString());
    // Old rows are cleared first so they don't mix with the new type, which loads from page 1.
    activity.messages.clear();
    // The adapter may not exist yet, so only an adapter that has been built is told the list
    // emptied.
    if (activity.adapter != null) {
      activity.adapter.notifyDataSetChanged();
    }
    activity.pageNumber = 1;
    activity.loadMessages(activity.pageNumber, activity.messageType);
    activity.requestCallback.setView(0, activity.answerLoader);
  }
}
