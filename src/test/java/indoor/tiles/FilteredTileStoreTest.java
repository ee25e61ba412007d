package indoor.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import model.LayerSource;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import protocol.ProtocolRequest;
import settings.LocationController;
import tiledata.Label;
import tiledata.LabelCollection;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FilteredTileStoreTest {
  private final List<ProtocolRequest> sent = new ArrayList<ProtocolRequest>();
  private final LocationController queue = new LocationController() {
    @Override
    public void addRequest(ProtocolRequest request) {
      synchronized (sent) {
        sent.add(request);
        sent.notifyAll();
      }
    }
  };
  private final List<Object[]> loaded = new ArrayList<Object[]>();
  private final TileListener listener = new TileListener() {
    @Override
    public void onTileLoaded(MapHost coords, int status, LayerSource data) {
      loaded.add(new Object[] {coords, status, data});
    }
  };
  private final MapHost coords = new MapHost(10, 3, 4);

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  private FilteredTileStore newStore(TileFilter filter) {
    return new FilteredTileStore(queue, Material.DEFAULT_LAYER, 1, 1f, Locale.US, false, null,
        filter, null);
  }

  private Tile awaitBatch() throws InterruptedException {
    synchronized (sent) {
      long end = System.currentTimeMillis() + 5000;
      while (sent.isEmpty() && System.currentTimeMillis() < end) {
        sent.wait(100);
      }
      return (Tile) sent.get(0);
    }
  }

  /** One point label (type 7) with a primary and a secondary text, in the tile layout. */
  private static byte[] labelTile() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeByte(0);
    out.writeInt(5);
    out.writeShort(0);
    out.writeShort(0);
    out.writeInt(0);
    out.writeInt(1);
    out.writeByte(7);
    out.writeInt(3);
    out.writeByte(2);
    out.writeUTF("Main St");
    out.writeUTF("North");
    return bytes.toByteArray();
  }

  private static DataInputStream answer(int count, byte[] tile) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(count);
    out.writeInt(tile.length);
    out.write(tile);
    return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
  }

  @Test
  public void requestedTileIsSentAndItsDecodedLabelsReachTheListener() throws Exception {
    FilteredTileStore store = newStore(FilteredTileStore.DEFAULT_FILTER);
    store.requestTile(coords, listener);
    Tile batch = awaitBatch();

    ByteArrayOutputStream request = new ByteArrayOutputStream();
    batch.writeTo(new DataOutputStream(request));
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(request.toByteArray()));
    assertEquals(32 + 12, in.readInt());
    assertEquals(1, in.readInt());
    assertEquals(256, in.readInt());
    assertEquals(1f, in.readFloat(), 0f);
    assertEquals(1, in.readInt());
    assertEquals(1 | 1 << 11 | 1 << 12, in.readInt());
    in.skipBytes(8);
    // The kind of tiles the store asks for.
    assertEquals(Material.DEFAULT_LAYER.getId(), in.readInt());
    assertEquals(10, in.readInt());
    assertEquals(3, in.readInt());
    assertEquals(4, in.readInt());

    assertTrue(batch.readFrom(answer(1, labelTile())));
    batch.onComplete();

    assertEquals(1, loaded.size());
    assertEquals(0, loaded.get(0)[1]);
    LabelCollection tile = (LabelCollection) loaded.get(0)[2];
    assertSame(coords, tile.getHost());
    assertEquals(1, tile.getFeatureCount());
    Label label = (Label) tile.getFeature(0);
    assertEquals("Main St", label.getPrimaryLabel().getText());
    assertEquals("North", label.getSecondaryLabel().getText());
    assertSame(tile, store.fetchTile(coords, false));
    store.close();
  }

  @Test
  public void tileBelowTheMinimumLevelIsRefusedWithoutARequest() {
    FilteredTileStore store = newStore(FilteredTileStore.createMinLevelFilter(12, false));
    store.requestTile(coords, listener);

    assertEquals(1, loaded.size());
    assertEquals(2, loaded.get(0)[1]);
    assertNull(loaded.get(0)[2]);
    assertTrue(sent.isEmpty());
    store.close();
  }

  @Test
  public void tileIsDroppedOnceItsExpiryTimeHasPassed() throws Exception {
    FilteredTileStore store = newStore(FilteredTileStore.DEFAULT_FILTER);
    store.setExpiryTime(1);
    store.requestTile(coords, listener);
    Tile batch = awaitBatch();
    batch.readFrom(answer(1, labelTile()));
    batch.onComplete();
    Thread.sleep(20);

    assertNull(store.fetchTile(coords, false));
    store.close();
  }

  @Test
  public void answerForAnotherNumberOfTilesFailsTheRequest() throws Exception {
    FilteredTileStore store = newStore(FilteredTileStore.DEFAULT_FILTER);
    store.requestTile(coords, listener);
    Tile batch = awaitBatch();

    assertFalse(batch.readFrom(answer(2, labelTile())));
    batch.onFailure();

    assertEquals(1, loaded.get(0)[1]);
    assertNull(store.fetchTile(coords, false));
    store.close();
  }
}
