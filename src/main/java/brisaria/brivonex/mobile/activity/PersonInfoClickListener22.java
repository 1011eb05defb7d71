/*
 * Opens the personal info screen when its view is clicked. The only extra it sends is
 * "person_ishomestart" set to false, and the clicked view is ignored.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;

final class PersonInfoClickListener22
  implements View.OnClickListener
{
  final QuestionDetailActivity activity;
  
  PersonInfoClickListener22(QuestionDetailActivity paramQuestionDetailActivity)
  {
    this.activity = paramQuestionDetailActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("person_ishomestart", false);
    this.activity.simpleStartActivity(PersonInfoActivity.class, localIntent);
  }
}
