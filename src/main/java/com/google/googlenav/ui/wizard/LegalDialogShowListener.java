/*
 * Attaches RetryClickListener to the dialog's neutral button once the dialog is shown. AlertDialog
 * buttons can be looked up only after show, and a listener set on the button itself replaces the
 * default dismiss-on-click.
 */
package com.google.googlenav.ui.wizard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class LegalDialogShowListener implements DialogInterface.OnShowListener {

	final PhotoUploadStep wizard;
	final AlertDialog dialog;
	
	LegalDialogShowListener(PhotoUploadStep wizard,
			AlertDialog aDialog) {
		this.wizard = wizard;
		this.dialog = aDialog;
	}
	
	@Override
	public void onShow(DialogInterface d) {
		Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
		neutralButton.setOnClickListener(new RetryClickListener(this));
	}

}
