/*
 * Declares an empty class that holds no state and defines no behavior.
 */
package com.google.googlenav.ui.android;

public class EmptyTransitStationView {
}
