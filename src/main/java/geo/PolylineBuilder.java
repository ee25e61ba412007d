package geo;

import mapmodel.GeoPoint;

/** Collects points, in order, for a {@link Polyline}. */
public class PolylineBuilder {

  private int[] coords;
  private int count;

  public PolylineBuilder(int capacity) {
    coords = new int[3 * Math.max(capacity, 1)];
  }

  public void add(GeoPoint point) {
    if (3 * (count + 1) > coords.length) {
      int[] grown = new int[coords.length * 2];
      System.arraycopy(coords, 0, grown, 0, 3 * count);
      coords = grown;
    }
    point.writeTo(coords, count++);
  }

  public Polyline build() {
    int[] exact = new int[3 * count];
    System.arraycopy(coords, 0, exact, 0, exact.length);
    return Polyline.fromCoordinates(exact);
  }
}
