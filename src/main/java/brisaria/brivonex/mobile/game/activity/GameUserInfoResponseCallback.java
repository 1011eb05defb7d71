/*
 * Handles the server reply for the user info page and acts only on request type 6890. When RET is
 * ok, it shows the content and refills the activity's pickList and notPickList from the data child
 * map. It then binds the GAMEPLAYER map and either shows the empty layout or binds each non-empty
 * list under its title. Any other RET toasts the reply's errorMsg and closes the page.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;
import android.widget.Toast;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import java.util.List;

import brisaria.brivonex.mobile.R;

final class GameUserInfoResponseCallback extends BaseController {

    GameUserInfoResponseCallback(GameUserInfo activity) {
        this.userInfo = activity;
    }
    
    final GameUserInfo userInfo;

    @Override
    public final void handleResult(ApiResponse response, int requestType) {
        final DataMap res = response.getData();
        final boolean ok = res.valueEquals("RET", "ok");
        
        switch (requestType) {
        case 6890:
            if (ok) {
                userInfo.scrollView.setVisibility(View.VISIBLE);
                userInfo.loadingLayout.setVisibility(View.GONE);

                final DataMap userDataBean = res.getChildMap("data");
                final DataMap userMap = userDataBean.getChildMap("GAMEPLAYER");
                final List<DataMap> pickedQuesList = userDataBean.getList("pickedList");
                // Clearing before addAll replaces the lists later passed to bindPickList and
                // bindNotPickList, so a repeated reply does not duplicate rows.
                userInfo.pickList.clear();
                userInfo.pickList.addAll(pickedQuesList);
                final List<DataMap> notPickedQuesList = userDataBean.getList("notPickedList");
                userInfo.notPickList.clear();
                userInfo.notPickList.addAll(notPickedQuesList);

                if (ok) {
                    userInfo.bindUserInfo(userMap);

                    userInfo.scrollView.setVisibility(View.VISIBLE);
                    // The default is content shown and the empty layout hidden. The branch below
                    // reverses this only when both lists are empty.
                    userInfo.nullLayout.setVisibility(View.GONE);
                    if (CommonUtils.isEmpty(userInfo.pickList) && CommonUtils.isEmpty(userInfo.notPickList)) {
                        userInfo.nullLayout.setVisibility(View.VISIBLE);
                        userInfo.scrollView.setVisibility(View.GONE);
                        // Only the user's own page gets the make-point button and its click
                        // handler. For another user the button is hidden and a different empty
                        // text is shown.
                        if (userInfo.isSelf) {
                            userInfo.makePointImage.setVisibility(View.VISIBLE);
                            userInfo.userNullText.setText(R.string.game_userinfo_null);
                            userInfo.makePointImage.setOnClickListener(new GameUserInfoMakePointListener(this));
                        } else {
                            userInfo.makePointImage.setVisibility(View.GONE);
                            userInfo.userNullText.setText(R.string.game_userinfo_null_ta);
                        }
                    } else {
                        // Each title is hidden when its list is empty, and only non-empty lists
                        // are bound. For example, 0 picked and 3 not-picked rows show just the
                        // not-picked title and list.
                        if (CommonUtils.isEmpty(userInfo.pickList)) {
                            userInfo.pickTitle.setVisibility(View.GONE);
                        } else {
                            userInfo.pickTitle.setVisibility(View.VISIBLE);
                            userInfo.bindPickList(userInfo.pickList);
                        }
                        if (CommonUtils.isEmpty(userInfo.notPickList)) {
                            userInfo.notPickTitle.setVisibility(View.GONE);
                        } else {
                            userInfo.notPickTitle.setVisibility(View.VISIBLE);
                            userInfo.bindNotPickList(userInfo.notPickList);
                        }
                    }
                }
            } else {
                // On failure the lists and views are left untouched; the error text comes from the
                // reply's errorMsg.
                Toast.makeText(userInfo, res.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                userInfo.simpleFinish();
            }
            break;
        }
    }

}
