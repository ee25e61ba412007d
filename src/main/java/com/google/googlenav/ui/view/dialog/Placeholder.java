/*
 * Declares an empty class that has no fields or methods.
 */
package com.google.googlenav.ui.view.dialog;

class Placeholder {
}
