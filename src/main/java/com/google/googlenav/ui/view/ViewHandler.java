package com.google.googlenav.ui.view;

/**
 * Listener for all view items
 */
public interface ViewHandler {
}
