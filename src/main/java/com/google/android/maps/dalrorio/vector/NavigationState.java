/*
 * Pairs a polyline with an optional per-point array of color indices, null when uncolored.
 */
package com.google.android.maps.dalrorio.vector;

import geo.Polyline;

class NavigationState {
  Polyline polyline;
  int colorIndices[];
 
  NavigationState(Polyline polyline, int[] colorIndices) {
    this.polyline = polyline;
    this.colorIndices = colorIndices;
  }
}
