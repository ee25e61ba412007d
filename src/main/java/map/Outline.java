package map;

import geo.Bounded;
import geo.BoundingBox;
import mapmodel.GeoPoint;

/**
 * A closed outline in the vector map's model space, such as the area a label along a road
 * takes: its corner points in order round the outline.
 */
public class Outline implements Bounded {

  private final BoundingBox bounds;

  public Outline(GeoPoint[] points) {
    bounds = BoundingBox.fromPoints(points);
  }

  @Override
  public BoundingBox getBounds() {
    return bounds;
  }
}
