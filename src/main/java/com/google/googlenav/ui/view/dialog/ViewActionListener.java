/*
 * Two callbacks a dialog reports to: the user confirmed, or dismissed it.
 */
package com.google.googlenav.ui.view.dialog;

public interface ViewActionListener {
    abstract void onConfirm();

    abstract void onDismiss();
}
