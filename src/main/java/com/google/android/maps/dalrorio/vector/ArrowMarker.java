/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.google.android.maps.dalrorio.vector;

class ArrowMarker {
}
