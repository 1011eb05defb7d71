/*
 * Network callback for a question submission that reads the response's ret, errorMessage and
 * errorKey fields. From them it either moves on to the new question's detail screen or shows an
 * alert. Its hideView also lets the activity's handler react when one particular code is hidden.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.common.CommonUtils;
import brisaria.brivonex.mobile.constant.StatEvent;

final class AskQuestionResponseCallback extends BaseController
{

  AskQuestionResponseCallback(AskQuestionActivity askquestionactivity)
  {
    super();
    activity = askquestionactivity;
  }

  @Override
  public final void handleResult(ApiResponse apiresponse, int i)
  {
    DataMap datamap = apiresponse.getData();
    boolean flag = datamap.valueEquals("ret", "ok");
    String s = datamap.getString("errorMessage");
    // Checks run in this order. With ret ok, a non-empty errorMessage is shown and nothing else
    // happens. On failure errorMessage also comes first; then the errorKey values
    // submit_question_limit, not_enough_weath and submit_in_time_limit map to their own tips, and
    // any other key is put into the generic error tip.
    if (flag)
      if (!com.brivonex.mobile.database.CommonUtils.isEmpty(s))
      {
        activity.showMessageAlert(s);
      } else
      {
        // For a reward question the cached benevolence balance is lowered by 20 on the device,
        // e.g. 50 becomes 30.
        if (activity.reward)
          AppState.setUserField("benevolence", Double.valueOf(-20D + AppState.getUser().getBalance("benevolence")));
        activity.resetForm();
        CommonUtils.logEvent(activity, StatEvent.SubmitQuestion);
        Intent intent = new Intent();
        // The new question id comes from the response's data field. The finish call afterwards
        // takes the ask screen off the back stack, so going back from the detail screen does not
        // return to the submitted form.
        intent.putExtra("questionId", datamap.getString("data"));
        intent.putExtra("qdType", "askquestion");
        activity.simpleStartActivity(QuestionDetailActivity.class, intent);
        activity.finish();
      }
    else
    if (!com.brivonex.mobile.database.CommonUtils.isEmpty(s))
      activity.showMessageAlert(s);
    else
    if (datamap.getString("errorKey").equals("submit_question_limit"))
      activity.showMessageAlert(R.string.lable_ask_limit_tip);
    else
    if (datamap.getString("errorKey").equals("not_enough_weath"))
      activity.showMessageAlert(R.string.lable_ask_not_enough_weath_tip);
    else
    if (datamap.getString("errorKey").equals("submit_in_time_limit"))
      activity.showMessageAlert(R.string.lable_ask_in_time_tip);
    else
      activity.showMessageAlert(activity.getString(R.string.lable_ask_error_tip, new Object[] {
        datamap.getString("errorKey")
      }));
  }

  @Override
  public final void hideView(int i)
  {
    super.hideView(i);
    // After the base hideView, only code 8865 also sends message 8866 to the activity's handler;
    // every other code gets the base behaviour alone.
    if (i == 8865)
      activity.handler.sendEmptyMessage(8866);
  }

  final AskQuestionActivity activity;
}
