/*
 * Receives TimeoutDialog outcomes: timer expiry, a confirm click or a cancel click.
 */
package com.google.android.maps.dalrorio.app;

public interface TimeoutDialogCallback {
    void onTimeout();

    void onConfirm();

    void onCancel();
}
