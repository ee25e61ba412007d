package com.google.googlenav.ui.wizard;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final DialogShowListener2 owner;

	RetryClickListener(DialogShowListener2 showListener) {
		owner = showListener;
	}

	@Override
	public void onClick(View v) {
		// Opens the support page and leaves the dialog open.
		owner.wizard.openSupportPage();
	}
}
