package indoor.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.dalrorio.vector.Material;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import map.MapHost;
import mapdata.LabelFeature;
import mapdata.LinkFeature;
import model.LayerSource;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import tiledata.LabelCollection;
import tiles.RequestPriority;

/** Route tiles, as the offline rerouting prefetcher loads them from a route layer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteTileLayerTest {
  private final RecordingQueue queue = new RecordingQueue();
  private final List<Object[]> loaded = new ArrayList<Object[]>();
  private final TileListener listener = new TileListener() {
    @Override
    public void onTileLoaded(MapHost coords, int status, LayerSource data) {
      loaded.add(new Object[] {coords, status, data});
    }
  };
  private final MapHost coords = new MapHost(14, 5, 6);
  private RouteTileLayer layer;

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    layer = new RouteTileLayer(queue, Material.ROUTE_LAYER, Locale.US, null, null);
  }

  /** Version 7: a named toll segment from (0,0) to (100,0) with keys 1 and 2, then a link. */
  private static byte[] routeTile(int linkKind) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(7);
    out.writeInt(2);
    out.writeByte(0);
    out.writeInt(4);
    out.writeShort(2);
    for (int v : new int[] {0, 0, 0, 100, 0, 0}) {
      out.writeInt(v);
    }
    out.writeInt(3);
    out.writeInt(1);
    out.writeInt(LabelFeature.FLAG_TOLL);
    out.writeByte(1);
    out.writeUTF("Ring Rd");
    out.writeByte(2);
    out.writeInt(1);
    out.writeInt(2);
    out.writeByte(linkKind);
    out.writeInt(9);
    out.writeShort(2);
    for (int v : new int[] {100, 0, 0, 100, 50, 0}) {
      out.writeInt(v);
    }
    return bytes.toByteArray();
  }

  private static DataInputStream answer(byte[] tile) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(1);
    out.writeInt(tile.length);
    out.write(tile);
    return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
  }

  @Test
  public void prefetchedRouteTileIsDecodedIntoRoadSegmentsAndLinks() throws Exception {
    layer.createLoader(coords, listener, RequestPriority.PREFETCH_ROUTE, false);
    RouteTileLoader batch = (RouteTileLoader) queue.awaitFirst();
    assertTrue(batch.readFrom(answer(routeTile(1))));
    batch.onComplete();

    assertEquals(7, batch.getVersion());
    LabelCollection tile = (LabelCollection) loaded.get(0)[2];
    assertEquals(2, tile.getFeatureCount());
    LabelFeature road = (LabelFeature) tile.getFeature(0);
    assertEquals("Ring Rd", road.getName(0));
    assertEquals(3, road.getRoadClass());
    assertTrue(road.isToll());
    assertEquals(2, road.getKeyCount());
    assertEquals(2, road.getGeometry().getPointCount());
    assertEquals(9, ((LinkFeature) tile.getFeature(1)).getPriority());
    layer.close();
  }

  @Test
  public void tileWithAnUnknownKindOfFeatureHoldsNoData() throws Exception {
    layer.requestTile(coords, listener);
    RouteTileLoader batch = (RouteTileLoader) queue.awaitFirst();
    batch.readFrom(answer(routeTile(5)));
    batch.onComplete();

    assertNull(loaded.get(0)[2]);
    assertNull(layer.fetchTile(coords, false));
    layer.close();
  }

  @Test
  public void onlyACallersRequestCountsAgainstTheIdleTimeOfPrefetching() throws Exception {
    layer.createLoader(coords, listener, RequestPriority.PREFETCH_ROUTE, false);
    assertTrue(layer.getLastModified() >= 400);

    layer.requestTile(new MapHost(14, 5, 7), listener);
    assertTrue(layer.getLastModified() < 400);
    layer.close();
  }

  @Test
  public void loadCancelledBeforeItIsSentIsNeverRequested() throws Exception {
    layer.pause();
    layer.createLoader(coords, listener, RequestPriority.PREFETCH_ROUTE, false).notifyDone();
    layer.requestTile(new MapHost(14, 5, 7), listener);
    layer.resume();

    RouteTileLoader batch = (RouteTileLoader) queue.awaitFirst();
    assertEquals(1, batch.getCount());
    assertEquals(7, batch.getEntry(0).getCoords().getY());
    layer.close();
  }
}
