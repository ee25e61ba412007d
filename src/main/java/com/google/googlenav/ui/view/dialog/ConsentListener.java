/*
 * Outcome interface for the consent dialog: onConfirm comes from the primary button, onCancel from
 * the cancel button or a dialog cancel.
 */
package com.google.googlenav.ui.view.dialog;

public interface ConsentListener {

    public void onConfirm();

    public void onCancel();
}
