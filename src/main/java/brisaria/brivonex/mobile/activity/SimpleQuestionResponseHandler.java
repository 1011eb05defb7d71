/*
 * Handles the simple-question API response. From data it shows relatedQuestionDetail as the
 * question, best as a one-item useful list, and othersList after filterEmptyItems. A failed
 * response shows errorMsg in a toast.
 */
package brisaria.brivonex.mobile.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import java.util.ArrayList;
import java.util.List;

final class SimpleQuestionResponseHandler extends BaseController {

    final SimpleQuestionActivity activity;

    SimpleQuestionResponseHandler(SimpleQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void handleResult(ApiResponse response, int requestId) {
        DataMap data = response.getData();
        // Only ret equal to ok counts as success; anything else goes to the toast.
        if (data.valueEquals("ret", "ok")) {
            DataMap data1 = data.getChildMap("data");
            DataMap question = data1
                    .getChildMap("relatedQuestionDetail");
            DataMap best = data1.getChildMap("best");
            // When there is no best answer, showUsefulList receives null rather than an empty list.
            List<DataMap> answers = null;
            if (!CommonUtils.isEmpty(best)) {
                answers = new ArrayList<DataMap>();
                answers.add(best);
            }
            // The question, the useful list and the other list are shown in that order through the
            // activity's static helpers.
            SimpleQuestionActivity.showQuestion(activity, question);
            SimpleQuestionActivity.showUsefulList(activity, answers);
            // othersList is cast unchecked to a list of DataMap before empty items are filtered
            // out.
            SimpleQuestionActivity.showOtherList(activity, SimpleQuestionActivity
                    .filterEmptyItems((List<DataMap>) data1.getList("othersList")));
        } else {
            SimpleQuestionActivity.showToast(activity, data.getString("errorMsg"));
        }
    }
}
