/*
 * Empty class that declares no fields or methods.
 */
package com.google.googlenav.ui.view.android.rideabout;

class StubHolder {
}
