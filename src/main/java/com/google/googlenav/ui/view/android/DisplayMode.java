/*
 * Names two display modes, a dialog and a map.
 */
package com.google.googlenav.ui.view.android;

enum DisplayMode {
    DIALOG,
    MAP
}
