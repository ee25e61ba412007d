/*
 * Declares a single no-argument onDismiss callback with no return value.
 */
package com.google.googlenav.ui.view;

public interface DismissCallback {
    public void onDismiss();
}
