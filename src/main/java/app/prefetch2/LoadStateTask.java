/*
 * Background task that rebuilds OfflineAreaManager's fields from the stored preference bytes,
 * sorting each saved area by its status into the completed list, the current slot or the queue. It
 * compares the saved tile-store version with the base tile store's last update. On a mismatch,
 * completed areas get status 4, the saved resume tile is dropped and a save is scheduled. The
 * finally block counts down the manager's loadedLatch on every path after the version check, so
 * getInstance callers waiting on it resume even when nothing was stored or parsing failed.
 */
package app.prefetch2;

import proto.ProtoTypes;

import com.google.android.maps.dalrorio.vector.Material;
import com.google.common.base.Preconditions;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.IOException;

import map.MapHost;

import indoor.tiles.TileStoreRegistry;

import task.RequestCallback;
import task.TaskRunner;

/**
 * Used for loading the saved OfflineAreaManager state from the disk.
 */
class LoadStateTask extends TaskRunner {
  final OfflineAreaManager manager;

  LoadStateTask(OfflineAreaManager manager, RequestCallback callback) {
    super(callback);
    this.manager = manager;
  }

  @Override
  public void execute() {
    long version = 0L;

    if (TileStoreRegistry.isRegistered(Material.BASE)) {
      version = TileStoreRegistry.get(Material.BASE).getLastUpdate();
    } else {
      // The literal false makes this branch always throw IllegalArgumentException, so loading goes
      // on only when a base tile store is registered.
      Preconditions.checkArgument(false, "Tile store should be set if not unit tests");
    }

    boolean changed = false;
    try {
      // State 4 is the idle value that reset and advanceQueue also use; it remains when nothing is
      // stored or the bytes fail to parse.
      this.manager.state = 4;

      ProtoBuf state = new ProtoBuf(ProtoTypes.STATE_TYPE);
      byte[] buffer = Config.getInstance().getPreferenceStore()
          .readPreference(OfflineAreaManager.storageName);
      // An early return here or on a parse failure still runs the finally block, which records the
      // current version and releases the latch.
      if ((buffer == null) || (buffer.length == 0)) {
        return;
      }
      try {
        state.parse(buffer);
      } catch (IOException ex) {
        return;
      }

      // Rebuilding under the manager's lock keeps SaveStateTask and the synchronized mutators from
      // seeing half-filled collections.
      synchronized (this.manager) {
        this.manager.areas.clear();
        this.manager.queuedAreas.clear();
        this.manager.currentArea = null;
        this.manager.selectedTile = null;
        this.manager.storedVersion = state.getLong(4);

        // changed drives three later steps: completed areas are marked status 4, the saved resume
        // tile is ignored, and the finally block schedules a save.
        changed = this.manager.storedVersion != version;
        this.manager.state = state.getInt(2);
        // States 1 and 2 are the ones beginDownloading and beginDeleting set; they load as 0, a
        // state from which startDownload and pauseDownload can proceed.
        if ((this.manager.state == 1)
            || (this.manager.state == 2)) {
          this.manager.state = 0;
        }

        if ((!changed) && (state.has(3))) {
          this.manager.selectedTile = MapHost.fromProtoBuf(state
              .getProtoBuf(3));
        } else {
          this.manager.selectedTile = null;
        }

        int count = state.getCount(1);
        this.manager.idCounter = 0;
        for (int i = 0; i < count; i++) {
          OfflineArea area = OfflineArea.fromProtoBuf(state.getProtoBuf(1, i));
          // idCounter ends as the largest numeric fileId, so nextId continues after it; for
          // example, ids 3 and 7 leave 7, and the next id is 8. A null or non-numeric fileId
          // throws NumberFormatException.
          this.manager.idCounter = Math.max(this.manager.idCounter, new Integer(area.getFileId()).intValue());
          // Statuses 0 and 4 form the completed list, status 1 becomes the current area, and any
          // other status is queued.
          if ((area.status == 0) || (area.status == 4)) {
            if (changed) {
              area.status = 4;
            }
            this.manager.areas.add(area);
          } else if (area.status == 1) {
            this.manager.currentArea = area;
          } else {
            this.manager.queuedAreas.add(area);
          }
        }
      }
    } finally {
      // Always release waiters on the latch, whatever the outcome of loading.
      this.manager.storedVersion = version;
      this.manager.loadedLatch.countDown();
      if (changed) {
        // The save writes storedVersion, now the current tile-store version, so the next load sees
        // no change.
        this.manager.savePersistentState();
      }
    }
  }
}
