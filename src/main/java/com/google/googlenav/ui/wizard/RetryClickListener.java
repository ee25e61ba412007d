/*
 * Neutral-button handler for the legal dialog that opens the support page through the step held by
 * the show listener.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final LegalDialogShowListener owner;

	RetryClickListener(LegalDialogShowListener showListener) {
		owner = showListener;
	}

	@Override
	public void onClick(View v) {
		owner.wizard.openSupportPage();
	}
}
