package com.google.android.maps.dalrorio.vector;

import mapmodel.GeoPoint;
import mapdata.GeometryUtil;

/**
 * A single segment of a label path
 */
class ArrowSegment {

  // Center of the segment
  GeoPoint center;

  // Half of the segment length
  float halfLength;

  // Segment thickness
  float thickness;

  // Texture width, set for a single segment
  float width;

  // Texture height, set for a single segment
  float height;

  // Heading in degrees
  float angle;

  /**
   * The center is the midpoint and halfLength is half the distance; angle is the heading from p0
   * to p1.
   */
  ArrowSegment(GeoPoint p0, GeoPoint p1, float thickness) {
    super();
    this.center = p0.interpolate(p1, 0.5f);
    this.halfLength = p0.distanceTo(p1) * 0.5f;
    this.thickness = thickness;
    this.angle = GeometryUtil.heading(p0, p1);
  }
}
