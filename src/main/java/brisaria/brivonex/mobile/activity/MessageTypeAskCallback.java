/*
 * Dialog action that switches the message list to the ask filter and reloads it from the first
 * page.
 */
package brisaria.brivonex.mobile.activity;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.dialog.CustomDialog;
import brisaria.brivonex.mobile.common.dialog.OnDialogActionListener;

final class MessageTypeAskCallback implements OnDialogActionListener {

  final MessageActivtiy activity;

  MessageTypeAskCallback(MessageActivtiy activity) {
    this.activity = activity;
  }

  @Override
  public final void onAction(CustomDialog dialog) {
    dialog.dismiss();
    activity.typeTextView.setText(R.string.msg_type_ask);
    // The type is derived from the label text, so the msg_type_ask string and typeOf must agree.
    activity.messageType = MessageActivtiy.typeOf(activity.typeTextView.getText().toString());
    activity.messages.clear();
    if (activity.adapter != null) {
      activity.adapter.notifyDataSetChanged();
    }
    // Paging restarts at 1 so the reload does not continue from the previous filter's page count.
    activity.pageNumber = 1;
    activity.loadMessages(activity.pageNumber, activity.messageType);
    activity.requestCallback.setView(0, activity.answerLoader);
  }
}
