/*
 * Negative button of the optional upgrade dialog; it does nothing, so the dialog closing is the
 * only effect.
 */
package brisaria.brivonex.mobile.common;

import android.content.DialogInterface;

/**
 * 取消下载按钮监听
 */
final class UpgradeCancelListener implements DialogInterface.OnClickListener {
	final UpgradeChecker owner;

	UpgradeCancelListener(UpgradeChecker owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// none thing
	}
}
