/*
 * Click handler for the negative button. If the dialog is still showing, it reads the listener and
 * checkbox state, closes the wizard and then calls onNegative.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ui.android.ViewClickHandler;

class NegativeClickListener extends ViewClickHandler {
	final ConfirmationDialog dialog;

	NegativeClickListener(ConfirmationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onViewClicked(View v) {
		// The handler detaches itself first, so a second tap on the same button does nothing.
		v.setOnClickListener(null);
		if (dialog.isShowing()) {
			ConfirmationListener listener = dialog.params.listener;
			boolean checked = dialog.params.checkBox == null ? false : dialog.params.checkBox.isChecked();
			dialog.closeWizard();
			if (listener != null) {
				listener.onNegative(checked);
			}
		}
	}
}
