/*
 * Maps a tapped service entry, by its position 0 to 5, to the screen it opens. Entries 0, 1, 3 and
 * 5 need a signed-in user and show the login dialog otherwise. Entries 2 and 4 open without that
 * check, and positions past 5 do nothing.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import brisaria.brivonex.mobile.common.CommonUtils;
import brisaria.brivonex.mobile.activity.wmq.WaitmeAnswerAllActivity;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.constant.StatEvent;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.activity.DivinationListActivity;
import brisaria.brivonex.mobile.game.activity.GameHomeActivity;

final class MoreServiceItemClickListener implements AdapterView.OnItemClickListener {

  final MoreServiceActivity activity;

  MoreServiceItemClickListener(MoreServiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // One intent is built up front, but only entries 0, 1 and 3 put extras in it; the others start
    // their screen without it.
    Intent intent = new Intent();
    if (position == 0) {
      if (!AppState.getUser().isLoggedIn()) {
        activity.showLoginDialog();
      } else {
        // Entries 0 and 1 log the same Ask_HomeView event before opening their different screens.
        CommonUtils.logEvent(activity, StatEvent.Ask_HomeView);
        intent.putExtra("isAudio", true);
        activity.simpleStartActivity(AskQuestionActivity.class, intent);
      }
    } else if (position == 1) {
      if (!AppState.getUser().isLoggedIn()) {
        activity.showLoginDialog();
      } else {
        CommonUtils.logEvent(activity, StatEvent.Ask_HomeView);
        intent.putExtra("wmq_ishomestart", false);
        activity.simpleStartActivity(WaitmeAnswerAllActivity.class, intent);
      }
    } else if (position == 2) {
      // The daily entry logs its event whether or not the user is signed in.
      CommonUtils.logEvent(activity, StatEvent.daily_start_home);
      activity.simpleStartActivity(BrisariaDailyActivity.class);
    } else if (position == 3) {
	    if (!AppState.getUser().isLoggedIn()) {
		    activity.showLoginDialog();
	    } else {
	    	intent.putExtra(DivinationKeys.typeKey, DivinationKeys.statusAskName);
		    activity.simpleStartActivity(DivinationListActivity.class, intent);
	    }
    } else if (position == 4) {
	    activity.simpleStartActivity(GameHomeActivity.class);
    } else if (position == 5) {
      if (!AppState.getUser().isLoggedIn()) {
        activity.showLoginDialog();
      } else {
        activity.simpleStartActivity(PresentActivity.class);
      }
    }
  }
}
