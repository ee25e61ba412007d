package com.google.googlenav.ui.android;

/**
 * Told about the area that an AreaSelector picks.
 */
public interface AreaCallback {
}
