/*
 * Cancel listener of the forced upgrade dialog. It exits the app when the checker's context is
 * ExpertsInaskActivity and otherwise does nothing; a context that is not an Activity fails the
 * cast.
 */
package brisaria.brivonex.mobile.common;

import android.app.Activity;
import android.content.DialogInterface;

import brisaria.brivonex.mobile.activity.ExpertsInaskActivity;

/** 强制升级，取消退出监听 */
final class UpgradeDismissListener implements DialogInterface.OnCancelListener {
	final UpgradeChecker owner;

	UpgradeDismissListener(UpgradeChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// 退出
		Activity mainActivity = (Activity)owner.context;
		if (mainActivity instanceof ExpertsInaskActivity) {
			((ExpertsInaskActivity)mainActivity).exitApp();
		}
	}
}
