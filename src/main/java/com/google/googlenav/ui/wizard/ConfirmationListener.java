/*
 * Receives the dialog's outcome along with the checkbox state, which is false when no checkbox was
 * shown.
 */
package com.google.googlenav.ui.wizard;

public interface ConfirmationListener {
	void onPositive(boolean checked);
	void onNegative(boolean checked);
	void onCancel(boolean checked);
}
