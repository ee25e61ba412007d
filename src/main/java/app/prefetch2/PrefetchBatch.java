package app.prefetch2;

import com.google.android.maps.dalrorio.vector.Material;
import com.google.googlenav.ui.android.StatusPanel;

import java.util.List;

import indoor.tiles.TileStore;
import indoor.tiles.TileStoreRegistry;
import map.MapHost;

/**
 * A batch of tiles requested together. Each tile gets a listener that updates
 * the status info; the batch counts down the tiles that are still missing.
 */
class PrefetchBatch {

  final OfflineAreaLabeler owner;
  volatile int nrTilesLeft;
  volatile boolean hasPartialTiles;

  /**
   * Tiles are requested as soon as the batch is built, and each one gets its own listener that
   * shares this batch's counter.
   */
  PrefetchBatch(
      final OfflineAreaLabeler owner,
      final long generation, final List<MapHost> tileKeys,
      final StatusPanel statusPanel) {
    this.owner = owner;
    // The counter is set before any request is made, so a listener that runs during requestTile
    // sees the full count. An empty list requests nothing and never updates the status panel.
    nrTilesLeft = tileKeys.size();
    hasPartialTiles = false;
    TileStore tileStore = TileStoreRegistry.get(Material.VECTOR);
    for (MapHost k : tileKeys) {
      tileStore.requestTile(
          k, new TileLoadListener(this, generation, statusPanel));
    }
  }
}
