/*
 * Fills the activity's question-and-answer list from a server reply. Only when the reply's "ret"
 * equals "ok" does it store the "DATA" list in the activity's items, build an adapter over it, set
 * that adapter on infoListView and attach an item listener; other replies leave the list as it
 * was.
 */
package brisaria.brivonex.mobile.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;

import brisaria.brivonex.mobile.R;

final class AboutLocationCallback
  extends BaseController
{
  final AboutLoactionActivity activity;
  
  AboutLocationCallback(AboutLoactionActivity paramAboutLoactionActivity)
  {
    super();
    this.activity = paramAboutLoactionActivity;
  }
  
  @Override
  public final void handleResult(ApiResponse paramApiResponse, int paramInt)
  {
    DataMap localDataMap = paramApiResponse.getData();
    boolean bool = localDataMap.valueEquals("ret", "ok");
    if ((localDataMap != null) && (bool))
    {
      this.activity.items = localDataMap.getList("DATA");
      // Key i binds to view id i in arrayOfInt, so both arrays must keep the same length and
      // order.
      String[] arrayOfString = new String[2];
      arrayOfString[0] = "questionContent";
      arrayOfString[1] = "answerContent";
      int[] arrayOfInt = new int[2];
      arrayOfInt[0] = R.id.about_Qcontent;
      arrayOfInt[1] = R.id.about_Acontent;
      this.activity.overlay = new BindingListAdapter(this.activity.infoListView, this.activity.items, R.layout.station_quesiton_item, arrayOfString, arrayOfInt);
      this.activity.infoListView.setAdapter(this.activity.overlay);
      this.activity.overlay.setItemListener(new AnswerListItemBinder(this));
    }
  }
}
