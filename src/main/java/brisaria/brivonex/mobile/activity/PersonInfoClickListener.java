/*
 * Forwards each click to PersonInfoActivity.onPersonInfoClick with the clicked view, and that
 * method decides what the click does.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

final class PersonInfoClickListener implements View.OnClickListener {
  final PersonInfoActivity activity;

  PersonInfoClickListener(PersonInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onPersonInfoClick(view);
  }
}
