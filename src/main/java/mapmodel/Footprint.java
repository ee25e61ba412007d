package mapmodel;

/**
 * The ground plan of a building as triangles: x, y and z of each corner, three corners a
 * triangle.
 */
public final class Footprint {
  private final int[] coordinates;

  public Footprint(int[] coordinates) {
    this.coordinates = coordinates;
  }

  /** The number of triangles. */
  public int size() {
    return coordinates.length / 9;
  }

  /** Sets a, b and c to the corners of triangle j. */
  public void getCorners(int j, GeoPoint a, GeoPoint b, GeoPoint c) {
    int i = 9 * j;
    a.set(coordinates[i], coordinates[i + 1], coordinates[i + 2]);
    b.set(coordinates[i + 3], coordinates[i + 4], coordinates[i + 5]);
    c.set(coordinates[i + 6], coordinates[i + 7], coordinates[i + 8]);
  }
}
