/*
 * Click handler for the positive button. It detaches itself so that repeat taps are ignored, and
 * confirms only while the dialog is showing.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ui.android.ViewClickHandler;

class PositiveClickListener extends ViewClickHandler {
	final ConfirmationDialog dialog;

	PositiveClickListener(ConfirmationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onViewClicked(View v) {
		v.setOnClickListener(null);
		if (dialog.isShowing()) {
			dialog.confirm();
		}
	}
}
