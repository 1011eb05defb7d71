/*
 * Sends the reward request when the dialog opened for reply code 8811 is confirmed. It reads the
 * answer id from the tag on the activity's rightButton, builds a SENDREWARD request with it and
 * sends that request to resultCallback under code 8815.
 */
package brisaria.brivonex.mobile.activity;

import android.content.DialogInterface;

import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.net.http.HttpRequest;

import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

final class SendRewardClickListener
  implements DialogInterface.OnClickListener
{
  final QuestionDetailCallback owner;
  
  SendRewardClickListener(QuestionDetailCallback paramQuestionDetailCallback)
  {
    this.owner = paramQuestionDetailCallback;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    RequestHelper localRequestHelper = this.owner.activity.helper;
    // The appraisal click that stored rightButton also set this tag to its answer id.
    String str = this.owner.activity.rightButton.getTag().toString();
    HttpRequest localHttpRequest = RequestBuilder.buildRequest(ApiAction.SENDREWARD);
    localHttpRequest.putParam("answerId", (Object)str);
    localRequestHelper.sendRequestWithCode(localHttpRequest, this.owner.activity.resultCallback, 8815);
  }
}
