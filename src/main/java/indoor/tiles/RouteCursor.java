/*
 * Mutable position on a route: the current segment and whether it is followed from first point to
 * last. The constructor picks the direction from a bearing. getEndpoint and getBearing give the
 * exit point and exit heading. RouteSearcher.findNeighbor overwrites both fields to step onto the
 * next segment.
 */
package indoor.tiles;

import mapmodel.GeoPoint;
import mapdata.GeometryUtil;
import mapdata.LabelFeature;
import geo.Polyline;

/**
 * Cursor for reading a route incrementally
 */
class RouteCursor {
  public LabelFeature segment;
  public boolean forward;
  
  public RouteCursor(LabelFeature segment, float bearing) {
    super();
    this.segment = segment;
    // Forward when the bearing of the first piece is within 90 degrees of the requested bearing.
    forward = GeometryUtil.angleDifference(this.segment.getGeometry().getSegmentBearing(0), bearing) < 90;
  }

  public GeoPoint getEndpoint() {
    Polyline line = segment.getGeometry();
    return forward ? line.getLastPoint() : line.getPoint(0); 
  }
  
  public float getBearing() {
    Polyline line = segment.getGeometry();
    return forward ? line.getSegmentBearing(line.getPointCount() - 2) : RouteSearcher.oppositeBearing(line.getSegmentBearing(0));
  }
  
  /**
   * True if any key of the current segment equals any key of the candidate; the nested loops cost
   * one comparison per pair of keys.
   */
  public boolean sharesEndpoint(LabelFeature candidate) {
    boolean result = false;
    for (int i = 0; i < segment.getKeyCount(); i++) {
      for (int j = 0; j < candidate.getKeyCount(); j++) {
        if (segment.getKey(i).equals(candidate.getKey(j))) return true;
      }
    }
    return result;
  }
}
