package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.maps.dalrorio.vector.Material;

import indoor.tiles.TileListener;
import indoor.tiles.TileStore;
import indoor.tiles.TileStoreListener;
import indoor.tiles.TileStoreRegistry;
import map.MapHost;
import model.LayerSource;
import tiledata.LabelFeature;
import vector.PointOverlayItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ResultCacheTest {
  private static final MapHost HOST = new MapHost(12, 3, 4);

  private final List<MapHost> requested = new ArrayList<>();
  private final List<Object[]> heard = new ArrayList<>();
  private TileStoreListener storeListener;
  private ResultCache cache;

  @Before
  public void setUp() {
    TileStoreRegistry.register(Material.TILES, new Store());
    cache = new ResultCache();
    cache.addListener((host, result) -> heard.add(new Object[] {host, result}));
  }

  @After
  public void tearDown() {
    TileStoreRegistry.unregister(Material.TILES);
  }

  @Test
  public void loadedTileGivesItsLabelledFeaturesInOrder() throws IOException {
    assertNull(cache.get(HOST));
    assertNull(cache.get(HOST));
    // A pending host is asked for once only.
    assertEquals(1, requested.size());

    cache.onTileLoaded(HOST, 0, tile(new String[] {"Main St"}, new String[0],
        new String[] {"Park", "Area"}));

    LabelMenu menu = cache.get(HOST);
    assertEquals(2, menu.items.size());
    assertEquals("Main St", ((LabelFeature) menu.items.get(0)).getLabel(0).getText());
    assertEquals(2, ((LabelFeature) menu.items.get(1)).getLabelCount());
    assertEquals(1, heard.size());
    assertSame(menu, heard.get(0)[1]);
    assertEquals(1, requested.size());
  }

  @Test
  public void resultCodesDecideWhatIsCachedAndAskedAgain() {
    cache.get(HOST);
    // Code 3 keeps the host pending: no new request.
    cache.onTileLoaded(HOST, 3, null);
    cache.get(HOST);
    assertEquals(1, requested.size());
    assertEquals(0, heard.size());

    // A failure clears the pending mark, so the next get asks again.
    cache.onTileLoaded(HOST, 1, null);
    cache.get(HOST);
    assertEquals(2, requested.size());

    // An empty tile is cached as empty: listeners hear null and no request follows.
    cache.onTileLoaded(HOST, 2, null);
    assertNull(cache.get(HOST));
    assertEquals(2, requested.size());
    assertEquals(1, heard.size());
    assertNull(heard.get(0)[1]);
  }

  @Test
  public void storeClearEmptiesTheCache() throws IOException {
    cache.get(HOST);
    cache.onTileLoaded(HOST, 0, tile(new String[] {"A"}));
    storeListener.onStoreChanged(null);
    assertNull(cache.get(HOST));
    assertEquals(2, requested.size());
  }

  /** A point tile whose features carry the given labels, one feature per array. */
  private static PointOverlayItem tile(String[]... labels) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeByte(0);
    out.writeInt(0);
    out.writeShort(0);
    out.writeShort(0);
    out.writeInt(0);
    out.writeInt(labels.length);
    for (String[] featureLabels : labels) {
      out.writeByte(2);
      out.writeInt(1);
      out.writeByte(featureLabels.length);
      for (String label : featureLabels) {
        out.writeUTF(label);
      }
    }
    return PointOverlayItem.create(HOST, bytes.toByteArray(), 0, Material.TILES, -1, -1);
  }

  private class Store implements TileStore {
    @Override
    public LayerSource fetchTile(MapHost forCoords, boolean allowNetworkAccess) {
      return null;
    }

    @Override
    public void requestTile(MapHost coords, TileListener listener) {
      requested.add(coords);
    }

    @Override
    public void cancelRequest(MapHost coords, TileListener listener) {
    }

    @Override
    public void addListener(TileStoreListener tsl) {
      storeListener = tsl;
    }

    @Override
    public void removeListener(TileStoreListener listener) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void close() {
    }

    @Override
    public void setLocale(Locale locale) {
    }

    @Override
    public long getLastUpdate() {
      return 0;
    }

    @Override
    public long getTimestamp() {
      return 0;
    }

    @Override
    public Material getProjection() {
      return Material.TILES;
    }
  }
}
