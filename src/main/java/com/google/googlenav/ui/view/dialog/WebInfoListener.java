/*
 * Outcome interface for the web info dialog: onConfirm comes from its primary button, onCancel
 * from the cancel button or a dialog cancel.
 */
package com.google.googlenav.ui.view.dialog;

public interface WebInfoListener {

    public void onConfirm();

    public void onCancel();
}
