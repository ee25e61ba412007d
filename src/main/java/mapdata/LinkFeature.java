package mapdata;

import geo.Polyline;

/**
 * A link of the vector map that joins road segments, such as a crossing or a ramp: its line and
 * its priority. A route search may take it as a road segment of its own.
 */
public class LinkFeature {
  private final Polyline geometry;
  private final int priority;

  public LinkFeature(Polyline geometry, int priority) {
    this.geometry = geometry;
    this.priority = priority;
  }

  public Polyline getGeometry() {
    return geometry;
  }

  public int getPriority() {
    return priority;
  }
}
