/*
 * Three text directions: undefined, left-to-right and right-to-left.
 */
package com.google.googlenav.ui.view.dialog;

public enum TextDirection {
    DIRECTION_UNDEFINED,
    DIRECTION_LTR,
    DIRECTION_RTL
}
