package geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The raster map's projection, scrolling and tile choice for a 512 by 256 view. */
public class LayerServicesTest {

  private static LayerServices map(GeoPoint center, int zoom) {
    LayerServices map = new LayerServices(1048576, -1, 1048576, 512, 256, 400);
    map.setCenterPoint(center);
    map.setZoom(ZoomLevel.of(zoom));
    return map;
  }

  @Test
  public void centerIsDrawnInTheMiddleAndReadBack() {
    LayerServices map = map(new GeoPoint(0, 0), 5);
    Point p = new Point();
    map.toScreen(new GeoPoint(0, 0), p);
    assertEquals(new Point(256, 128), p);
    assertEquals(new GeoPoint(0, 0), map.fromScreen(256, 128));
  }

  @Test
  public void pointAcrossTheAntimeridianIsDrawnOnTheNearSide() {
    LayerServices map = map(new GeoPoint(0, 179900000), 5);
    Point p = new Point();
    map.toScreen(new GeoPoint(0, -179900000), p);
    assertTrue(p.x > 256 && p.x < 266);
  }

  @Test
  public void dragOffsetOfTheListenerMovesScreenPointsUntilRemoved() {
    LayerServices map = map(new GeoPoint(0, 0), 5);
    map.setMapListener(new MapListener() {
      public int zoomScale(int scale) {
        return scale;
      }

      public void offsetPoint(Point point) {
        point.offset(3, 4);
      }
    });
    Point p = new Point();
    map.toScreen(new GeoPoint(0, 0), p);
    assertEquals(new Point(259, 132), p);
    map.setMapListener(null);
    map.toScreen(new GeoPoint(0, 0), p);
    assertEquals(new Point(256, 128), p);
  }

  @Test
  public void clampedPointStaysOnTheEdge() {
    LayerServices map = map(new GeoPoint(0, 0), 5);
    Point p = new Point();
    map.geoToScreenClamped(new GeoPoint(0, 90000000), p);
    assertEquals(new Point(511, 128), p);
  }

  @Test
  public void scrollingWrapsLongitudeAndStopsAtThePole() {
    LayerServices map = map(new GeoPoint(0, 179900000), 5);
    map.scrollBy(10, 0);
    assertTrue(map.getRequest().getCenter().getLongitudeE6() < -179000000);
    map.scrollBy(0, -100000);
    int lat = map.getRequest().getCenter().getLatitudeE6();
    assertTrue(lat > 85000000 && lat < 85100000);
  }

  @Test
  public void tilesCoverTheViewAndARingOfWhichOnlyTheViewIsRequired() {
    LayerServices map = map(new GeoPoint(0, 0), 5);
    TileRequest[] tiles = map.getTiles();
    assertEquals(16, tiles.length);
    int required = 0;
    for (TileRequest tile : tiles) {
      if (map.isRequired(tile)) {
        required++;
      }
    }
    assertEquals(4, required);
    assertTrue(map.isRequired(TileRequest.create((byte) 0, 15, 15, ZoomLevel.of(5))));
    assertFalse(map.isRequired(TileRequest.create((byte) 0, 14, 15, ZoomLevel.of(5))));
    assertFalse(map.isRequired(TileRequest.create((byte) 0, 15, 15, ZoomLevel.of(6))));
    assertTrue(map.containsTile(TileRequest.create((byte) 0, 14, 15, ZoomLevel.of(5))));
    assertFalse(map.containsTile(TileRequest.create((byte) 0, 13, 15, ZoomLevel.of(5))));
  }

  @Test
  public void tilesWrapWithoutRepeatsAndStopAtThePoles() {
    LayerServices map = map(new GeoPoint(0, 179900000), 5);
    Set columns = new HashSet();
    for (TileRequest tile : map.getTiles()) {
      columns.add(tile.getX());
    }
    assertTrue(columns.contains(0) && columns.contains(31));
    assertTrue(map.isRequired(TileRequest.create((byte) 0, 0, 15, ZoomLevel.of(5))));

    // At level 1 the world is two tiles wide and two high, narrower than view and ring.
    TileRequest[] world = map(new GeoPoint(0, 0), 1).getTiles();
    Set distinct = new HashSet();
    for (TileRequest tile : world) {
      distinct.add(tile);
    }
    assertEquals(4, world.length);
    assertEquals(4, distinct.size());
  }

  @Test
  public void viewWithoutSizeHasNoTiles() {
    assertNull(new LayerServices(0, 0, 0, 0, 0, 0).getTiles());
  }

  @Test
  public void pointCanBeCoveredByTheRingButNotTheScreen() {
    LayerServices map = map(new GeoPoint(0, 0), 5);
    GeoPoint ring = map.getMapPoint(new GeoPoint(0, 0), 300, 0);
    GeoPoint beyond = map.getMapPoint(new GeoPoint(0, 0), 600, 0);
    assertTrue(map.canCover(ring, false));
    assertFalse(map.canCover(ring, true));
    assertFalse(map.canCover(beyond, false));
    assertTrue(map.canCoverAtZoom(beyond, true, ZoomLevel.of(3)));
  }
}
