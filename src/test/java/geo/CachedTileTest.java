package geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.layer.CenterPoint;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class CachedTileTest {

  private CachedTile tile;

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    tile = new CachedTile(TileRequest.create((byte) 2, 3, 4, ZoomLevel.of(12)));
  }

  private static CenterPoint point(String... layerAndIds) {
    ProtoBuf proto = new ProtoBuf(null);
    proto.setInt(1, 0);
    ProtoBuf placemark = new ProtoBuf(null);
    ProtoBuf location = new ProtoBuf(null);
    location.setInt(1, 10);
    location.setInt(2, 20);
    location.setInt(3, 0);
    placemark.setProtoBuf(31, location);
    proto.setProtoBuf(3, placemark);
    for (int i = 0; i < layerAndIds.length; i += 2) {
      ProtoBuf item = new ProtoBuf(null);
      item.setString(1, layerAndIds[i]);
      item.setString(2, layerAndIds[i + 1]);
      proto.addProtoBuf(2, item);
    }
    return new CenterPoint(proto);
  }

  @Test
  public void layersHoldTheItemsOfEachLayerByIdAndKeepTheFirstEntry() {
    tile.setLayers(new CenterPoint[] {point("bus", "a", "bus", "b", "rail", "c")}, 1000L);
    assertTrue(tile.isLoaded());
    Hashtable bus = tile.getLayer("bus", 2000L);
    assertEquals(2, bus.size());
    assertEquals(2000L, tile.getTime());
    Object first = bus.get("a");

    tile.addLayers(new CenterPoint[] {point("bus", "a", "bus", "d")}, 3000L);
    Hashtable merged = tile.getLayer("bus", 3000L);
    assertEquals(3, merged.size());
    assertSame(first, merged.get("a"));
    assertEquals(1, tile.getLayer("rail", 3000L).size());
    assertNull(tile.getLayer("ferry", 3000L));
  }

  @Test
  public void noPointsClearTheLayersAndMarkTheTileUnloaded() {
    tile.setLayers(new CenterPoint[] {point("bus", "a")}, 1000L);
    tile.setLayers(null, 1000L);
    assertTrue(tile.isEmpty());
    assertFalse(tile.isLoaded());

    tile.setLayers(new CenterPoint[0], 1000L);
    assertTrue(tile.isEmpty());
    assertTrue(tile.isLoaded());
  }

  @Test
  public void memoryUsageCountsTheIdsOfEveryItem() {
    assertEquals(0, tile.getMemoryUsage().bytes);
    // "bus" + "a" and "bus" + "bb": 9 characters, two bytes each.
    tile.setLayers(new CenterPoint[] {point("bus", "a", "bus", "bb")}, 1000L);
    assertEquals(18, tile.getMemoryUsage().bytes);
  }
}
