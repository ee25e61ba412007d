package model;

import mapmodel.GeoPoint;

/**
 * A line of ground across the camera's view, as {@link
 * com.google.android.maps.dalrorio.vector.MapCamera#getTileAt} finds it: the point of the line
 * straight ahead of the camera, which this object is, and the point under the screen's edge.
 */
public class TileBounds extends GeoPoint {

  private final GeoPoint edge;

  public TileBounds(GeoPoint center, GeoPoint edge) {
    super(center.getX(), center.getY(), center.getZ());
    this.edge = edge;
  }

  /** The point of the line straight ahead of the camera. */
  public GeoPoint getCenter() {
    return this;
  }

  /** The point of the line under the right edge of the screen. */
  public GeoPoint getEdge() {
    return edge;
  }
}
