/*
 * Handles talent list responses for GameGuanshenListActivity. The first response with a non-empty
 * data list fills talentList and builds talentAdapter with GuanshenListItemBinder. Later responses
 * append any new entries and notify the adapter. Only a RET of ok is processed, and only such a
 * response hides loadingLayout.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import java.util.List;

import brisaria.brivonex.mobile.R;

final class GuanshenListCallback extends BaseController
{

    final GameGuanshenListActivity activity;

    @Override
    public final void handleResult(ApiResponse apiresponse, int i)
    {
        DataMap datamap = apiresponse.getData();
        if (datamap.valueEquals("RET", "ok"))
        {
            List list = datamap.getList("data");
            activity.loadingLayout.setVisibility(View.GONE);
            // hasData is set by the first non-empty response, the one that builds the adapter.
            if (!activity.hasData)
            {
                activity.hasData = !CommonUtils.isEmpty(list);
                if (CommonUtils.isEmpty(list))
                {
                    // Only nullLayout is made visible; talentListView's visibility is left as it
                    // is. hasData stays false, so a later non-empty page still builds the adapter.
                    activity.nullLayout.setVisibility(View.VISIBLE);
                } else
                {
                    activity.talentList.addAll(list);
                    String[] obj = new String[1];
                    obj[0] = "userScore";
                    int[] ids = new int[1];
                    ids[0] = R.id.praiseCount;
                    // Each row's userScore is written into the praiseCount view, and the binder
                    // handles the rest of the row.
                    activity.talentAdapter = new BindingListAdapter(activity.talentListView, activity.talentList, R.layout.game_darenbang_item, obj, ids);
                    activity.talentAdapter.setItemListener(new GuanshenListItemBinder(this));
                    activity.talentListView.setAdapter(activity.talentAdapter);
                    activity.talentListView.finishLoading();
                }
            } else
            {
                if (!CommonUtils.isEmpty(list))
                {
                    activity.talentList.addAll(list);
                }
                // Runs after every later ok response, including an empty one.
                activity.talentAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    GuanshenListCallback(GameGuanshenListActivity gameguanshenlistactivity)
    {
        activity = gameguanshenlistactivity;
    }
}
