package com.google.googlenav.common;

/**
 * Marks an object that watches shared state, such as a map layer registered with the
 * PreferenceReader.
 */
public interface Observer {
}
