package app.prefetch2;

import com.google.common.collect.Lists;
import com.google.googlenav.prefetch.android.TileQueue;
import com.google.googlenav.ui.android.StatusPanel;

import java.util.List;
import java.util.TimerTask;

import map.MapHost;

class PrefetchTask extends TimerTask {

  private final OfflineAreaLabeler owner;
  private final long generation;
  private final TileQueue tileQueue;
  private final float zoom;
  private final StatusPanel statusPanel;

  /**
   * Creates a task that requests the queued tiles of one zoom level.
   */
  PrefetchTask(final OfflineAreaLabeler owner, final float zoom,
      final TileQueue tileQueue, final long generation,
      final StatusPanel statusPanel) {
    this.owner = owner;
    this.zoom = zoom;
    this.tileQueue = tileQueue;
    this.generation = generation;
    this.statusPanel = statusPanel;
  }

  /**
   * Drains one zoom level from the prefetch tile queue and starts a batch that
   * loads those tiles.
   */
  @Override
  public void run() {
    // Clamp the zoom level to the range 5..14.
    int zoomLevel = (int) zoom;
    zoomLevel = zoomLevel > 14 ? 14 : Math.max(5, zoomLevel);
    tileQueue.setZoomLevel(zoomLevel);
    List<MapHost> tileKeys = Lists.newArrayList();
    // Collects keys until the queue returns null or a key of another zoom level. That key is not
    // added to this batch.
    while (true) {
      MapHost tileKey = tileQueue.next();
      if ((tileKey == null) || (tileKey.getZoom() != zoomLevel)) {
        break;
      }
      tileKeys.add(tileKey);
    }
    // This replaces the owner's current batch. Listeners of an earlier batch keep their own batch,
    // and the generation check ignores them.
    owner.updater = new PrefetchBatch(owner, generation, tileKeys, statusPanel);
  }
}
