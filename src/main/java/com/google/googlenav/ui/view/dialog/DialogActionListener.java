/*
 * Callback for a dialog's cancel, confirm and refresh actions.
 */
package com.google.googlenav.ui.view.dialog;

public interface DialogActionListener {
    void onCancel();

    void onConfirm();

    void onRefresh();
}
