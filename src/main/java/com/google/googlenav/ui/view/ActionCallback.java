/*
 * Declares a single no-argument callback, onAction, that returns nothing.
 */
package com.google.googlenav.ui.view;

public interface ActionCallback {
    public void onAction();
}
