/*
 * Declares a single show method for anything that can display itself.
 */
package com.google.googlenav.ui.view.android;

public interface Showable {
    void show();
}
