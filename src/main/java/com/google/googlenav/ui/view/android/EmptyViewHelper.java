/*
 * A package-private class with no members or behaviour.
 */
package com.google.googlenav.ui.view.android;

class EmptyViewHelper {}
