package app.layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.googlenav.prefetch.android.TileQueue;
import com.google.googlenav.ui.LineRecord;

import geo.GeoPoint;

import org.junit.Test;

/**
 * An offline area shows on the map as the closed outline of its rectangle, marked at its center.
 */
public class OfflineItemTest {

  @Test
  public void areaIsOutlinedCornerToCorner() {
    OfflineItem item = new OfflineItem(
        new TileQueue(new GeoPoint(10000, 30000), new GeoPoint(20000, 20000)));

    assertEquals(new GeoPoint(15000, 25000), item.getLocation());
    LineRecord outline = (LineRecord) item.getLayer();
    assertArrayEquals(new GeoPoint[] {
        new GeoPoint(20000, 20000), new GeoPoint(20000, 30000), new GeoPoint(10000, 30000),
        new GeoPoint(10000, 20000), new GeoPoint(20000, 20000)}, outline.getSegments());
    assertEquals(1, outline.getPixelSize(null));
  }
}
