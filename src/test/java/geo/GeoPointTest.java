package geo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The order that sort keys give points. */
public class GeoPointTest {

  @Test
  public void sortKeyOrdersByLatitudeThenLongitude() {
    long north = new GeoPoint(10, -170000000).getSortKey();
    long southWest = new GeoPoint(-10, -170000000).getSortKey();
    long southEast = new GeoPoint(-10, 170000000).getSortKey();
    assertTrue(north > southEast);
    assertTrue(southEast > southWest);
  }
}
