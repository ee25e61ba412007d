package indoor.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import map.MapHost;
import model.LayerSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;
import tiledata.Label;
import vector.PointOverlayItem;

/**
 * The base map's tile store, created as the app's start creates it, fetches its tiles from the
 * server and decodes them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseStoreFetchTest {

  @Test
  public void aTileAskedForIsFetchedAndDecoded() throws Exception {
    StandInServer.startHere();
    // What AndroidState's start sets up for it: the libraries, the dispatcher, then the store.
    Context app = RuntimeEnvironment.getApplication();
    AndroidGmmApplicationDelegate.initializeLibraries(app);
    AndroidGmmApplicationDelegate.startDispatcher(app);
    FeatureFlags.createStore(Material.BASE, app);
    final Map<MapHost, Object[]> loaded = new ConcurrentHashMap<MapHost, Object[]>();
    TileListener listener = new TileListener() {
      @Override
      public void onTileLoaded(MapHost coords, int status, LayerSource data) {
        loaded.put(coords, new Object[] {status, data});
      }
    };
    // The tile of the data file's Central Station at zoom 14, and one in the ocean.
    MapHost station = new MapHost(14, 2620, 6332);
    MapHost ocean = new MapHost(14, 0, 0);
    TileStore store = TileStoreRegistry.get(Material.BASE);
    store.requestTile(station, listener);
    store.requestTile(ocean, listener);
    long end = System.currentTimeMillis() + 10000;
    while (loaded.size() < 2 && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertEquals(2, loaded.size());

    PointOverlayItem tile = (PointOverlayItem) loaded.get(station)[1];
    assertEquals(0, loaded.get(station)[0]);
    Label first = (Label) tile.getFeature(0);
    assertEquals(7, first.getType());
    assertEquals("Central Station", first.getPrimaryLabel().getText());
    assertEquals("Train station", first.getSecondaryLabel().getText());
    assertEquals(tile, store.fetchTile(station, false));
    // The server has no tile there: loaded without data, and nothing is kept.
    assertEquals(0, loaded.get(ocean)[0]);
    assertNull(loaded.get(ocean)[1]);
    assertNull(store.fetchTile(ocean, false));
  }
}
