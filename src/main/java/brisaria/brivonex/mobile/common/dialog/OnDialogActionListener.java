/*
 * Called when a button wired through CustomDialog.setButtonListener is clicked.
 */
package brisaria.brivonex.mobile.common.dialog;

public interface OnDialogActionListener {
	public void onAction(CustomDialog dialog);
}
