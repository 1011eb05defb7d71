/*
 * Receives the server replies for the question detail screen and routes them by request code. When
 * "ret" is ok, code 0 binds the question, codes 8805 to 8808 replace the answer list and both
 * count labels, 8812 appends a further page, 8809, 8813 and 8814 store lists and redraw, and 8811
 * and 8816 may open a reward dialog. Any other "ret" shows the server's errorMsg with a retry.
 * hideView ends the pull-to-refresh and hands the code to the activity's resultCallback. Paging
 * state lives in the activity's currentPage and hasMorePages.
 */
package brisaria.brivonex.mobile.activity;

import android.app.AlertDialog;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import java.util.List;

import brisaria.brivonex.mobile.R;

final class QuestionDetailCallback
  extends BaseController
{
  final QuestionDetailActivity activity;
  
  QuestionDetailCallback(QuestionDetailActivity paramQuestionDetailActivity)
  {
    super();
    this.activity = paramQuestionDetailActivity;
  }
  
  @Override
  public final void handleResult(ApiResponse paramApiResponse, int paramInt)
  {
    DataMap localDataMap1 = paramApiResponse.getData();
    if (localDataMap1.valueEquals("ret", "ok"))
    {
      switch (paramInt)
      {
      case 0:
        QuestionDetailActivity.bindQuestionDetail(this.activity, localDataMap1);
        break;
      case 8805:
      case 8806:
      case 8807:
      case 8808:
      {
        // Clearing first makes these codes replace the list rather than add to it; a null list is
        // left alone.
        if (this.activity.answerList != null) {
          this.activity.answerList.clear();
        }
        // A missing or empty "answers" map skips the labels and paging, but the list is still
        // redrawn below, now empty.
        DataMap localDataMap2 = localDataMap1.getChildMap("data").getChildMap("answers");
        if (!CommonUtils.isEmpty(localDataMap2))
        {
          List localList2 = localDataMap2.getList("dataList");
          if (!CommonUtils.isEmpty(localList2))
          {
            QuestionDetailActivity.appendAnswers(this.activity, localList2);
            // Both the inline header and the floating title bar show the count, so each is set;
            // with 7 answers both get l_qd_as_titlenum formatted with 7.
            this.activity.detailViews.alTitleNum.setText(this.activity.getString(R.string.l_qd_as_titlenum, new Object[] { Integer.valueOf(localList2.size()) }));
            TextView localTextView2 = (TextView)this.activity.floatTitleBar.findViewById(R.id.iv_qd_al_titlenum);
            localTextView2.setText(this.activity.getString(R.string.l_qd_as_titlenum, new Object[] { Integer.valueOf(localList2.size()) }));
          }
          else
          {
            // An empty or missing dataList sets both labels to zero.
            this.activity.detailViews.alTitleNum.setText(this.activity.getString(R.string.l_qd_as_titlenum, new Object[] { Integer.valueOf(0) }));
            TextView localTextView1 = (TextView)this.activity.floatTitleBar.findViewById(R.id.iv_qd_al_titlenum);
            localTextView1.setText(this.activity.getString(R.string.l_qd_as_titlenum, new Object[] { Integer.valueOf(0) }));
          }
          // A full page of 15 answers means there may be more to load
          if ((!CommonUtils.isEmpty(localList2)) && (localList2.size() == 15))
          {
            this.activity.currentPage = localDataMap2.getInt("currentPageNum");
            this.activity.hasMorePages = true;
          }
        }
        QuestionDetailActivity.reloadAnswerList(this.activity);
        this.activity.updateHiddenTitle(false);
        break;
      }
      case 8809:
        // Kept on the activity because HomepageItemClickListener later indexes this list by row
        // position.
        this.activity.matchUsers = localDataMap1.getList("persons");
        this.activity.showMatchList();
        break;
      case 8810:
        if ((!localDataMap1.valueEquals("ret", "ok")) && (this.activity.leftButton != null)) {}
        break;
      case 8811:
        // Offer a reward when the server asks for one after the appraisal
        if ((localDataMap1.valueEquals("ret", "ok")) && (this.activity.rightButton != null) && (localDataMap1.getChildMap("data").getBoolean("NEEDTIPREWARDS"))) {
          // Confirming sends the reward request through SendRewardClickListener; cancelling only
          // closes the dialog.
          new AlertDialog.Builder(this.activity).setTitle(R.string.dialog_alert_title).setMessage(R.string.l_qd_ps_reward_message).setPositiveButton(R.string.dialog_ok, new SendRewardClickListener(this)).setNegativeButton(R.string.dialog_cancel, new EmptyClickListener(this)).show();
        }
        break;
      case 8812:
      {
        // Reset before parsing, so only a full page turns paging back on: 15 answers set it true
        // with the server's currentPageNum, while 14 or none leave it false.
        this.activity.hasMorePages = false;
        DataMap localDataMap3 = localDataMap1.getChildMap("data").getChildMap("answers");
        if (!CommonUtils.isEmpty(localDataMap3))
        {
          List localList1 = localDataMap3.getList("dataList");
          if (!CommonUtils.isEmpty(localList1))
          {
            if (localList1.size() == 15)
            {
              this.activity.currentPage = localDataMap3.getInt("currentPageNum");
              this.activity.hasMorePages = true;
            }
            // Appends to the current list and draws the new rows below the shown ones, unlike 8805-8808.
            QuestionDetailActivity.appendAnswers(this.activity, localList1);
            QuestionDetailActivity.addAnswerViews(this.activity, localList1);
          }
        }
        break;
      }
      case 8813:
        if (localDataMap1.valueEquals("ret", "ok"))
        {
          this.activity.simpleList = localDataMap1.getList("data");
          QuestionDetailActivity.showSimilarQuestions(this.activity);
        }
        break;
      case 8814:
        this.activity.unusedList = localDataMap1.getList("data");
        QuestionDetailActivity.showMatchProgress(this.activity, this.activity.unusedList);
        break;
      case 8815:
        if (localDataMap1.valueEquals("ret", "ok")) {}
        break;
      case 8816:
        // Same test as 8811, but the dialog uses the second pair of listeners; both send the
        // reward under code 8815.
        if ((localDataMap1.valueEquals("ret", "ok")) && (this.activity.rightButton != null) && (localDataMap1.getChildMap("data").getBoolean("NEEDTIPREWARDS"))) {
          new AlertDialog.Builder(this.activity).setTitle(R.string.dialog_alert_title).setMessage(R.string.l_qd_ps_reward_message).setPositiveButton(R.string.dialog_ok, new SendRewardClickListener2(this)).setNegativeButton(R.string.dialog_cancel, new EmptyClickListener2(this)).show();
        }
        break;
      default:
        break;
      }
    }
    else
    {
      // The text comes from errorMsg, and showRetry gets this callback with the same request code.
      this.activity.loadingView.setHintText(localDataMap1.getString("errorMsg"));
      this.activity.loadingView.showRetry(this, paramInt);
    }
  }
  
  @Override
  public final void hideView(int paramInt)
  {
    super.hideView(paramInt);
    // Code 8812 only ends the refresh; code 0 also calls setView with no dialog, while 8805 to
    // 8808 pass their own code and the activity's loadingDialog. Other codes get only the base
    // behavior.
    if (paramInt == 8812)
    {
      this.activity.questionHelper.onRefreshComplete();
    }
    else if (paramInt == 0)
    {
      this.activity.questionHelper.onRefreshComplete();
      this.activity.resultCallback.setView(0, null);
    }
    else if ((paramInt == 8805) || (paramInt == 8806) || (paramInt == 8807) || (paramInt == 8808))
    {
      this.activity.questionHelper.onRefreshComplete();
      this.activity.resultCallback.setView(paramInt, this.activity.loadingDialog);
    }
  }
}
