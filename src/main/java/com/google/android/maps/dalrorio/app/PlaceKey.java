/*
 * Key for a place built from its point, address and title; equals and hashCode compare all three
 * exactly, with a null category or label matching only null. isNear is looser: labels match
 * ignoring case, category is ignored, and the points must lie within 200 meters.
 */
package com.google.android.maps.dalrorio.app;

import mapmodel.GeoPoint;
import directions2.MultiLineText;
import directions2.Place;

/**
 * Identifies a place by its point, category and label.
 */
class PlaceKey {

  private static final double NEAR_DISTANCE_METERS = 200d;
  final geo.GeoPoint point;
  final MultiLineText category;
  final String label;

  PlaceKey(Place place) {
    point = place.getPoint();
    category = place.getAddress();
    label = place.getTitle();
  }

  @Override
  public int hashCode() {
    // Needs a non-null point. The result is 31 * (31 * point hash + category hash) + label hash,
    // using 0 for a null part.
    int result = point.hashCode() * 31;
    result += (category == null) ? 0 : category.hashCode();
    result *= 31;
    result += (label == null) ? 0 : label.hashCode();
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if ((o == null) || (o.getClass() != getClass())) return false;

    PlaceKey other = (PlaceKey) o;
    if (!point.equals(other.point)) return false;
    if (category == null) {
      if (other.category != null) return false;
    } else if (!category.equals(other.category)) {
      return false;
    }
    if (label == null) {
      if (other.label != null) return false;
    } else if (!label.equals(other.label)) {
      return false;
    }
    return true;
  }
  
  public boolean isNear(PlaceKey other) {
    if (label == null ? other.label != null
        : !label.equalsIgnoreCase(other.label)) return false;
    GeoPoint myPoint = GeoPoint.fromFix(point);
    GeoPoint otherPoint = GeoPoint.fromFix(other.point);
    // Dividing the distance by units per meter gives meters; a pair exactly 200 meters apart still
    // counts as near.
    double meters = myPoint.distanceTo(otherPoint) / myPoint.getUnitsPerMeter();
    return meters <= NEAR_DISTANCE_METERS;
  }
}
