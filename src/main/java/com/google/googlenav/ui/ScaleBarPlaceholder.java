/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.google.googlenav.ui;

class ScaleBarPlaceholder {
}
