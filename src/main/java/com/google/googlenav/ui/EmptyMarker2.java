/*
 * Declares a public class with no fields or methods.
 */
package com.google.googlenav.ui;

public class EmptyMarker2 {
}
