/*
 * Opens a web view on the "WEIBOHOMEPAGE" address of the tapped entry in the activity's matchUsers
 * list, which the reply handler fills from "persons" for code 8809.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivonex.mobile.net.response.data.DataMap;

final class HomepageItemClickListener
  implements AdapterView.OnItemClickListener
{
  final QuestionDetailActivity activity;
  
  HomepageItemClickListener(QuestionDetailActivity paramQuestionDetailActivity)
  {
    this.activity = paramQuestionDetailActivity;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The row position indexes matchUsers directly, so the list rows must follow that list's
    // order.
    String str = ((DataMap)this.activity.matchUsers.get(paramInt)).getString("WEIBOHOMEPAGE");
    Intent localIntent = new Intent();
    localIntent.putExtra("url", str);
    this.activity.simpleStartActivity(WebViewActivity.class, localIntent);
  }
}
