/*
 * Counts down a batch's outstanding tiles as they load and drives a shared status panel to a limit
 * warning, a completion message or a partial-data warning. Each tile of a batch gets its own
 * listener, but all of them share the batch counter and the owner's lock and generation, so
 * callbacks for an outdated generation are dropped. Only loads with status 0 are counted; a failed
 * load is never subtracted, which keeps that batch from reaching zero.
 */
package app.prefetch2;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.android.StatusPanel;

import indoor.tiles.TileListener;
import util.StringUtil;
import tiledata.LabelCollection;
import model.LayerSource;
import map.MapHost;

/**
 * Updates the status info as the tiles of a batch arrive.
 */
class TileLoadListener implements TileListener {
  private final PrefetchBatch batch;
  /**
   * Generation of the request this listener belongs to; a callback counts only while it still
   * equals the owner's current generation.
   */
  private final long generation;
  private final StatusPanel statusPanel;

  TileLoadListener(final PrefetchBatch batch, final long generation,
      final StatusPanel statusPanel) {
    this.batch = batch;
    this.generation = generation;
    this.statusPanel = statusPanel;
  }

  @Override
  public void onTileLoaded(
      final MapHost tileKey, final int status, final LayerSource layer) {
    // Unlocked early exit once the batch has finished, so late callbacks change nothing.
    if (batch.nrTilesLeft == 0) {
      return;
    }
    if ((status != 0)
        || (generation != batch.owner.generation)) {
      return;
    }
    // The generation is tested again under the lock because the owner's value may change between
    // the unlocked test and taking the lock.
    synchronized (batch.owner.lock) {
      if (generation != batch.owner.generation) {
        return;
      }
      batch.nrTilesLeft -= 1;
      // Remember that a partial tile arrived.
      if ((layer instanceof LabelCollection)
          && (((LabelCollection) layer).isPartial() == true)) {
        batch.hasPartialTiles = true;
      }
      // The warning text carries the owner's zoom level, e.g. zoom 0 shows "<1" and zoom 12 shows
      // "12".
      if (layer != null && layer.exceedsLimit()) {
        statusPanel.icon = StatusPanel.ICON_WARNING;
        statusPanel.background = StatusPanel.BACKGROUND_WARNING;
        statusPanel.textColor = 0xFF000000;
        statusPanel.text = StringUtil.format(
            StringResources.getString(856),
            new String[] { batch.owner.zoomLevel < 1
                ? "<1"
                : String.valueOf(batch.owner.zoomLevel) });
        statusPanel.changed = true;
        statusPanel.warningShown = true;
        statusPanel.update();
      }
      // Completion shows the info text only if no warning is on the panel; otherwise partial tiles
      // switch it to the warning text, and with no partial tiles the earlier warning stays.
      if ((batch.nrTilesLeft == 0) && (statusPanel.warningShown == false)) {
        // All tiles arrived and no warning was shown.
        statusPanel.text = StringResources.getString(861);
        statusPanel.background = StatusPanel.BACKGROUND_INFO;
        statusPanel.textColor = -1;
        statusPanel.icon = StatusPanel.ICON_INFO;
        statusPanel.changed = true;
        statusPanel.update();
      } else if ((batch.nrTilesLeft == 0) && (batch.hasPartialTiles)) {
        statusPanel.icon = StatusPanel.ICON_WARNING;
        statusPanel.background = StatusPanel.BACKGROUND_WARNING;
        statusPanel.textColor = 0xFF000000;
        statusPanel.warningShown = true;
        statusPanel.text = StringResources.getString(863);
        statusPanel.changed = true;
        statusPanel.update();
      }
    }
  }
}
