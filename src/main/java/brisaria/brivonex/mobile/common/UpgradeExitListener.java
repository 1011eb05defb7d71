/*
 * Exit button of the forced upgrade dialog. Like UpgradeDismissListener, it calls exitApp only
 * when the context is ExpertsInaskActivity and otherwise does nothing more.
 */
package brisaria.brivonex.mobile.common;

import android.app.Activity;
import android.content.DialogInterface;

import brisaria.brivonex.mobile.activity.ExpertsInaskActivity;

/**  强制升级，在提示内点击退出app 监听 */
final class UpgradeExitListener implements DialogInterface.OnClickListener {
	final UpgradeChecker owner;

	UpgradeExitListener(UpgradeChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Activity mainActivity = (Activity)owner.context;
		if (mainActivity instanceof ExpertsInaskActivity) {
			((ExpertsInaskActivity)mainActivity).exitApp();
		}
	}
}
