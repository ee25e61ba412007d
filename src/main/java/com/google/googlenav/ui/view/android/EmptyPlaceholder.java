/*
 * Declares an empty package-private class with no fields, methods or explicit constructors.
 */
package com.google.googlenav.ui.view.android;

class EmptyPlaceholder {
}
