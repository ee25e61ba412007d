/*
 * Click handler for the dialog's done button that submits the photo through the dialog's upload
 * step.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class FallbackClickListener implements View.OnClickListener {
	final LocationWizardDialog dialog;
	
	FallbackClickListener(LocationWizardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.wizard.submitPhoto();
	}
}
