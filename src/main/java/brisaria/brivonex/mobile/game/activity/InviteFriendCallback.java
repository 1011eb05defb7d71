/*
 * Handles responses for the invite-friend screen. A response counts as successful only when its
 * "ret" value equals "ok", and the request code picks the branch; unknown codes are ignored. One
 * branch opens the invite tips screen and the other fills or empties the friend list. A failure in
 * either branch shows an alert.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

import java.util.List;

final class InviteFriendCallback
  extends BaseController
{
  final GameInviteFriendActivity activity;

  InviteFriendCallback(GameInviteFriendActivity paramGameInviteFriendActivity)
  {
    this.activity = paramGameInviteFriendActivity;
  }

  @Override
  public final void handleResult(ApiResponse paramApiResponse, int paramInt)
  {
    DataMap localDataMap = paramApiResponse.getData();
    boolean bool = localDataMap.valueEquals("ret", "ok");
    switch (paramInt)
    {
    case 2445:
      if (bool)
      {
        int i = localDataMap.getInt("data");
        // A positive count goes to GameInviteTipsActivity as the "count" extra, and this screen
        // stays open. Zero or less opens the tips screen without the extra and finishes this one.
        if (i > 0)
        {
          Intent localIntent = new Intent();
          localIntent.putExtra("count", i);
          this.activity.simpleStartActivity(GameInviteTipsActivity.class, localIntent);
          break;
        }
        this.activity.simpleStartActivity(GameInviteTipsActivity.class);
        this.activity.finish();
        break;
      }
      this.activity.showMessageAlert("服务器忙，邀请失败！");
      break;
    case 4535:
      if (bool)
      {
        List localList = localDataMap.getList("data");
        // An empty or missing list shows nullLayout instead of the list view. Otherwise getData
        // receives the entries.
        if (CommonUtils.isEmpty(localList))
        {
          this.activity.nullLayout.setVisibility(View.VISIBLE);
          this.activity.myListView.setVisibility(View.GONE);
          break;
        }
        this.activity.nullLayout.setVisibility(View.GONE);
        this.activity.myListView.setVisibility(View.VISIBLE);
        this.activity.getData(localList);
        break;
      }
      this.activity.showMessageAlert("服务器获取数据有误！");
      break;
    default:
      break;
    }
  }
}
