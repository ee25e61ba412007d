/*
 * Dialog button handler that dismisses the dialog, then calls the step's static dismissLegalInfo
 * and its checkAndUpload, in that order.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final PhotoUploadStep wizard;
	
	DismissClickListener(PhotoUploadStep wizard) {
		this.wizard = wizard;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
    PhotoUploadStep.dismissLegalInfo();
    wizard.checkAndUpload();    				          
	}

}
