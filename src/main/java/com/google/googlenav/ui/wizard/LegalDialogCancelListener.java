/*
 * Closes the whole photo upload step when the dialog is cancelled, such as by the back key.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class LegalDialogCancelListener implements DialogInterface.OnCancelListener {
	
	final PhotoUploadStep wizard;
	
	LegalDialogCancelListener(PhotoUploadStep wizard) {
		this.wizard = wizard;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		wizard.closeWizard();
	}

}
