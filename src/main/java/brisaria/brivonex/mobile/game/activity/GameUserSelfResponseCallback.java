/*
 * Handles the server reply for the user's own page; only request type 6890 reaches the data
 * handling. When RET is ok, it refills pickList and notPickList from the data child map and binds
 * the GAMEPLAYER map. It then either shows the empty layout with the make-point button or binds
 * each non-empty list under its title. Any other RET shows errorMsg in an alert and closes the
 * page.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import java.util.List;

import brisaria.brivonex.mobile.R;

final class GameUserSelfResponseCallback extends BaseController {

    GameUserSelfResponseCallback(GameUserSelfActivity activity) {
        this.activity = activity;
    }
    
    final GameUserSelfActivity activity;

    @Override
    public final void handleResult(ApiResponse response, int requestType) {
        // These run before the request type is checked, so every reply hides the loading view and
        // shows the content, including failures and other request types.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.scrollView.setVisibility(View.VISIBLE);
        final DataMap res = response.getData();
        final boolean ok = res.valueEquals("RET", "ok");

        switch (requestType) {
            case 6890:
                if (ok) {
                    activity.scrollView.setVisibility(View.VISIBLE);
                    activity.loadingLayout.setVisibility(View.GONE);

                    final DataMap userDataBean = res.getChildMap("data");
                    final DataMap userMap = userDataBean.getChildMap("GAMEPLAYER");
                    final List<DataMap> pickedQuesList = userDataBean.getList("pickedList");
                    // Clearing before addAll replaces the lists later passed to bindPickList and
                    // bindNotPickList, so a repeated reply does not duplicate rows.
                    activity.pickList.clear();
                    activity.pickList.addAll(pickedQuesList);
                    final List<DataMap> notPickedQuesList = userDataBean.getList("notPickedList");
                    activity.notPickList.clear();
                    activity.notPickList.addAll(notPickedQuesList);

                    if (ok) {
                        activity.bindUserInfo(userMap);

                        activity.scrollView.setVisibility(View.VISIBLE);
                        activity.nullLayout.setVisibility(View.GONE);
                        // With both lists empty, the empty layout replaces the content. The
                        // make-point button is always offered here because this page is the user's
                        // own.
                        if (CommonUtils.isEmpty(activity.pickList) && CommonUtils.isEmpty(activity.notPickList)) {
                            activity.nullLayout.setVisibility(View.VISIBLE);
                            activity.scrollView.setVisibility(View.GONE);
                            activity.makePointImage.setVisibility(View.VISIBLE);
                            activity.userNullText.setText(R.string.game_userinfo_null);
                            activity.makePointImage.setOnClickListener(new GameUserSelfMakePointListener(this));
                        } else {
                            // Each title is hidden when its list is empty, and only non-empty
                            // lists are bound. For example, 2 picked and 0 not-picked rows show
                            // just the picked title and list.
                            if (CommonUtils.isEmpty(activity.pickList)) {
                                activity.pickTitle.setVisibility(View.GONE);
                            } else {
                                activity.pickTitle.setVisibility(View.VISIBLE);
                                activity.bindPickList(activity.pickList);
                            }
                            if (CommonUtils.isEmpty(activity.notPickList)) {
                                activity.notPickTitle.setVisibility(View.GONE);
                            } else {
                                activity.notPickTitle.setVisibility(View.VISIBLE);
                                activity.bindNotPickList(activity.notPickList);
                            }
                        }
                    }
                } else {
                    // On failure the lists stay as they were, and the page closes after the alert
                    // is requested.
                    activity.showMessageAlert(res.getString("errorMsg"));
                    activity.simpleFinish();
                }
                break;
        }
    }

}
