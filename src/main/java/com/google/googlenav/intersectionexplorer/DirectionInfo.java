/*
 * Pairs a compass direction's spoken name with its angle in radians.
 */
package com.google.googlenav.intersectionexplorer;

class DirectionInfo {
  String name;
  double angle;

  DirectionInfo(double radians, String label) {
    name = label;
    angle = radians;
  }
}
