/*
 * Routes taps on menu rows to their activities, choosing by the string resource id that the
 * adapter reports for the row. Taps are ignored while the owner menu is disabled, and a tap on the
 * row that is already selected calls the activity's d() instead of navigating. After a launch the
 * row becomes selected, and the current activity finishes unless it is ExpertsInaskActivity, so
 * that activity stays beneath the new one.
 */
package brisaria.brivonex.mobile.common;

import android.view.View;
import android.widget.AdapterView;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;
import brisaria.brivonex.mobile.activity.ExpertsInaskActivity;
import brisaria.brivonex.mobile.activity.GetLovePointActivity;
import brisaria.brivonex.mobile.activity.MessageActivtiy;
import brisaria.brivonex.mobile.activity.MoreActivity;
import brisaria.brivonex.mobile.activity.question.UserAnswerActivtiy;
import brisaria.brivonex.mobile.activity.question.UserQuestinsActivtiy;
import brisaria.brivonex.mobile.activity.wmq.WaitmeAnswerAllActivity;
import brisaria.brivonex.mobile.constant.StatEvent;
import brisaria.brivonex.mobile.game.activity.GameHomeActivity;

/**
 * 菜单 ，点击响应
 */
final class IndexMenuItemClickListener implements AdapterView.OnItemClickListener {

	final IndexMenu owner;
	/**
	 * This is the same activity as owner.activity; the IndexMenu constructor passes it in.
	 */
	private BaseBrisariaActivity activity = null;

	public IndexMenuItemClickListener(IndexMenu owner, BaseBrisariaActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (!this.owner.enabled)
			return;
		boolean isStartByMenu = false;
		if (position == IndexMenu.menuAdapter.getSelected()) { 
			// 点击当前选中项，交给侧滑页面处理
			this.owner.activity.d();
		} else {
			switch (IndexMenu.menuAdapter.getMenuItem(position)) {
			case R.string.l_index_home:
				// Home is handled apart from the rest: openHome already selects row 0 and the
				// current activity is finished unconditionally, so the shared post-launch step is
				// skipped.
				IndexMenu.openHome(activity);
				isStartByMenu = false;
				activity.finish();
				break;

			case R.string.l_index_myquestions:
				CommonUtils.logEvent(activity, StatEvent.ClickMyQuestion);
				// Opening this page clears the matching unread counter, one of those that onLogout
				// also resets.
				AppState.famousLevel = 0; // clean the unread message
				UserQuestinsActivtiy.start(activity);
					isStartByMenu = true;
				break;
			case R.string.l_index_waitanswer:
				// 待我解答
				CommonUtils.logEvent(activity, StatEvent.ClickWaitMyAnswer);
				WaitmeAnswerAllActivity.start(activity);
				isStartByMenu = true;
				break;
			case R.string.l_index_myanswer:
				CommonUtils.logEvent(activity, StatEvent.ClickMyAnswer);
				UserAnswerActivtiy.start(activity );
				isStartByMenu = true;
				break;
			case R.string.l_index_message:
				AppState.talentLevel = 0; //clean the unread message
				MessageActivtiy.start(activity);
				isStartByMenu = true;
				break;
			case R.string.l_index_more:
				MoreActivity.start(activity);
				isStartByMenu = true;
				break;
			case R.string.l_index_game:
				activity.simpleStartActivity(GameHomeActivity.class);
				isStartByMenu = true;
				break;
			case R.string.l_index_get_lovepoint:
				GetLovePointActivity.launch(activity);
				isStartByMenu = true;
				break;
			// An unknown row id starts nothing and leaves the selection unchanged.
			default:
			}
			
			if (isStartByMenu) {
				IndexMenu.menuAdapter.setSelected(position);
				boolean finished = false;
				if (!(this.activity instanceof ExpertsInaskActivity) && isStartByMenu) {
					finished = true;
				}
				if (finished)
				{
					activity.finish();					
				}
			}
		}
	}
}
