package com.google.googlenav.ui;

/**
 * A marker class for factories.
 */
public class EmptyMarker {
}
