package geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Quadtree keys of points and their signed search form. */
public class QuadKeyTest {

  @Test
  public void pointsOfOneTileShareTheKeyPrefixOfThatTile() {
    // Both points lie in the same level 10 tile, so their top 20 bits agree.
    long a = QuadKey.fromPoint(new GeoPoint(47370000, 8540000));
    long b = QuadKey.fromPoint(new GeoPoint(47380000, 8550000));
    assertEquals(a >>> 44, b >>> 44);
  }

  @Test
  public void northWestQuadrantSortsBeforeTheSouthEastOne() {
    long northWest = QuadKey.fromPoint(new GeoPoint(40000000, -70000000));
    long southEast = QuadKey.fromPoint(new GeoPoint(-30000000, 150000000));
    // As raw longs the south-east key is negative; search keys restore the order.
    assertTrue(southEast < 0);
    assertTrue(QuadKey.toSearchKey(northWest) < QuadKey.toSearchKey(southEast));
    assertEquals(southEast, QuadKey.toStorageKey(QuadKey.toSearchKey(southEast)));
  }

  @Test
  public void polesAreClampedToTheEdgeOfTheWorld() {
    assertEquals(0L, QuadKey.fromPoint(new GeoPoint(90000000, -180000000)));
  }
}
