/*
 * Forwards the Android dialog's cancel event to ConfirmationDialog.cancel, which decides whether
 * to notify the listener and close.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final ConfirmationDialog dialog;

	DialogCancelListener(ConfirmationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		dialog.cancel();
	}
}
